/*
 * Base binding for one checklist row, exposing the row's views as final fields. These include a
 * Lottie animation view, the row icon, a call-to-action button, a top container with an overlay
 * and text, visible and invisible separators, and an end separator that is inflated lazily through
 * a ViewStubProxy. The static bind wraps a view that is already inflated, using the default
 * binding component.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class ListItemCheckListViewBinding extends ViewDataBinding {

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RtButton rowCta;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final View rowIconDivider;

  @NonNull
  public final RelativeLayout rowMainContainer;

  /**
   * The proxy's binding stays null until the stub is inflated, so code using the end separator
   * must check it first.
   */
  @NonNull
  public final ViewStubProxy separatorEndStub;

  @NonNull
  public final View separatorInvisible;

  @NonNull
  public final View separatorVisible;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final View topContainerOverlay;

  @NonNull
  public final TextView topContainerTextView;

  /**
   * Arguments are positional and several share the type View. Swapping rowIconDivider,
   * separatorVisible, separatorInvisible or topContainerOverlay would still compile but bind the
   * wrong view.
   */
  public ListItemCheckListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, ImageView rowIcon, View rowIconDivider,
      RelativeLayout rowMainContainer, RtButton rowCta, ViewStubProxy separatorEndStub,
      View separatorVisible, View separatorInvisible, ConstraintLayout topContainer,
      View topContainerOverlay, TextView topContainerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.rowIcon = rowIcon;
    this.rowIconDivider = rowIconDivider;
    this.rowMainContainer = rowMainContainer;
    this.rowCta = rowCta;
    this.separatorEndStub = separatorEndStub;
    this.separatorVisible = separatorVisible;
    this.separatorInvisible = separatorInvisible;
    this.topContainer = topContainer;
    this.topContainerOverlay = topContainerOverlay;
    this.topContainerTextView = topContainerTextView;
  }

  @NonNull
  public static ListItemCheckListViewBinding bind(@NonNull View view) {
    return (ListItemCheckListViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.list_item_check_list_view);
  }
}
