package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.main.plantab.model.PlanData;
import com.dradatro.android.ui.components.imageview.RtImageView;

/**
 * Base class for a plan item. Constructor parameters map to fields under other names: planIcon to
 * imageView, planItemContainer to cardView, planItemStaggeredContainer to container, planName to
 * titleView, planNumbers to subtitleView.
 */
public abstract class ViewPlanItemBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;

  @NonNull
  public final RtImageView imageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Holds the last value set through the matching setter; each subclass decides which setters
   * store and bind.
   */
  public String mTitle;

  /**
   * A boxed Boolean, so it may be null.
   */
  public Boolean mPromoted;

  public PlanData mData;

  public ViewPlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RtImageView planIcon, CardView planItemContainer, FrameLayout planItemStaggeredContainer,
      TextView planName, TextView planNumbers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = planIcon;
    this.cardView = planItemContainer;
    this.container = planItemStaggeredContainer;
    this.titleView = planName;
    this.subtitleView = planNumbers;
  }

  public abstract void setTitle(@Nullable String Title);

  public abstract void setPromoted(@Nullable Boolean Promoted);

  public abstract void setData(@Nullable PlanData Data);
}
