package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Keeps four of the seven constructor arguments. autoPlayCardView, closeBtnView and rtCompactView
 * are not stored.
 */
public final class ViewCreatorFeedbackCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RtButton actionButton;

  public ViewCreatorFeedbackCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView autoPlayCardView, @NonNull CardView closeBtnView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView imageView,
      @NonNull TextView rtCompactView, @NonNull RtButton titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    // The parameter named titleView is stored as actionButton.
    this.actionButton = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
