package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.badge.RtBadge;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

/**
 * Of the eight views passed in, only container is stored as a field. The others are accepted and
 * not kept.
 */
public abstract class ListItemWorkoutTabFeaturedWorkoutViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public ListItemWorkoutTabFeaturedWorkoutViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView autoPlayCardView, TextView labelDescriptionView,
      LoadingImageView workoutImageView, RtBadge overlayIcon, ProgressBar progressCircular,
      FrameLayout container, RtCompactView rtCompactView, TextView titleView) {
    // The Impl passes 0 here, so there are no observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
