/*
 * Base binding for the marketing consent screen: keeps the accept button and options list and
 * declares the bindable accept-button state that subclasses must set.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.challenges.marketing.viewmodel.AcceptButtonState;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class ActivityChallengeMarketingConsentBinding extends ViewDataBinding {

  @NonNull
  public final RtButton acceptButton;
  @NonNull
  public final RecyclerView marketingOptionsRecycleView;
  @Bindable
  public AcceptButtonState acceptButtonState;

  /**
   * The caller passes every view in the layout; only the accept button and options list are kept
   * as fields here.
   */
  public ActivityChallengeMarketingConsentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RtButton acceptButton, ImageView backButton, View backButtonClick,
      RtButton cancel, Guideline guidelineLeft, Guideline guidelineRight,
      RecyclerView marketingOptionsRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.marketingOptionsRecycleView = marketingOptionsRecycleView;
  }

  /**
   * Accepts null; the implementation then leaves the accept button disabled on the next rebind.
   */
  public abstract void setAcceptButtonState(@Nullable AcceptButtonState acceptButtonState);
}
