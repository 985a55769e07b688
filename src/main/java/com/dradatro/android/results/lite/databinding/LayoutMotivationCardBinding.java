/*
 * Holds a FrameLayout root, an ImageView and a content FrameLayout, and returns the root from
 * getRoot. It has no inflate or bind method, so callers build it through the constructor with
 * views they already hold.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutMotivationCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout contentLayout;

  public LayoutMotivationCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull FrameLayout contentLayout,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
