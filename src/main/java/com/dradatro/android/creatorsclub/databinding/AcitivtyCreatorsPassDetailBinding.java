/*
 * Binds a layout with a ConstraintLayout root and keeps its pass views as public fields for direct
 * access. getRoot returns that root.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AcitivtyCreatorsPassDetailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView passImage;

  public final ConstraintLayout passLayout;

  /**
   * Typed as a plain View, so any kind of view can fill this slot.
   */
  public final View passDivider;

  public final TextView passPrice;

  public final TextView passStatus;

  public final TextView passSubtitle;

  public final TextView passTitle;

  /**
   * Arguments are positional. For example, passImage is second and passLayout is fourth, so
   * callers must pass the views in exactly this order.
   */
  public AcitivtyCreatorsPassDetailBinding(ConstraintLayout rootView, ImageView passImage,
      ConstraintLayout rootLayout, ConstraintLayout passLayout, View passDivider,
      ImageView spareCheck, TextView passPrice, ConstraintLayout contentLayout,
      TextView passStatus, TextView passSubtitle, TextView passTitle,
      ImageView sparePassImage) {
    this.rootView = rootView;
    this.passImage = passImage;
    this.passLayout = passLayout;
    this.passDivider = passDivider;
    this.passPrice = passPrice;
    this.passStatus = passStatus;
    this.passSubtitle = passSubtitle;
    this.passTitle = passTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
