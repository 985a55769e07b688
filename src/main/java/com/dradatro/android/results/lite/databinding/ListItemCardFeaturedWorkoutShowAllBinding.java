/*
 * Wraps a CardView root for a list item and returns it from getRoot. The constructor requires four
 * child views to be non-null by annotation, but rootView is the only field the binding exposes.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.imageview.RtIconImageView;
import com.dradatro.android.ui.components.imageview.RtImageView;

public final class ListItemCardFeaturedWorkoutShowAllBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Callers must supply all five views themselves, because this class has no inflate or bind
   * method.
   */
  public ListItemCardFeaturedWorkoutShowAllBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout overlay, @NonNull RtIconImageView iconImage,
      @NonNull TextView titleText, @NonNull RtImageView imageView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
