package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.badge.RtBadge;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.components.tag.RtTag;

public final class ViewContentCardBinding implements ViewBinding {
  public final View rootView;

  public final RtBadge badgeView;

  public final AppCompatImageView centerIconView;

  public final TextView captionView;

  public final RtTag firstTag;

  public final TextView footerView;

  public final RtImageView imageView;

  public final AppCompatImageView leftIconView;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView rightIconView;

  public final RtTag secondTag;

  public final TextView subtitleView;

  public final TextView titleView;

  public final Flow tagFlow;

  public final LinearLayoutCompat tagContainer;

  public final AppCompatImageView trailingIconView;

  public final TextView valueView;

  /**
   * The parameter order differs from the field order, and callers must follow the parameter order.
   * Five TextView and four AppCompatImageView parameters share a type, so swapping two of them
   * still compiles and binds the wrong view without any error.
   */
  public ViewContentCardBinding(View rootView, TextView captionView,
      RtImageView imageView, TextView footerView, AppCompatImageView centerIconView,
      AppCompatImageView leftIconView, AppCompatImageView rightIconView,
      AppCompatImageView trailingIconView, TextView subtitleView, TextView titleView,
      LinearLayoutCompat tagContainer, ConstraintLayout contentLayout, RtTag firstTag,
      RtTag secondTag, Flow tagFlow, RtBadge badgeView,
      TextView valueView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.centerIconView = centerIconView;
    this.captionView = captionView;
    this.firstTag = firstTag;
    this.footerView = footerView;
    this.imageView = imageView;
    this.leftIconView = leftIconView;
    this.contentLayout = contentLayout;
    this.rightIconView = rightIconView;
    this.secondTag = secondTag;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.tagFlow = tagFlow;
    this.tagContainer = tagContainer;
    this.trailingIconView = trailingIconView;
    this.valueView = valueView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
