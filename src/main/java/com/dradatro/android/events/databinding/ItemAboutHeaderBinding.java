/*
 * Holds the views of an about-header item, a ConstraintLayout root and its title TextView, and
 * hands the root back through getRoot.
 */
package com.dradatro.android.events.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAboutHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleView;

  /**
   * Takes the title first and the root second, the reverse of field order.
   */
  public ItemAboutHeaderBinding(TextView titleView, ConstraintLayout rootView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
