/*
 * Exposes the root FrameLayout of an item layout through getRoot, which the ViewBinding interface
 * requires; the constructor stores that root in the public rootView field for direct access.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCciCheckmarkListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemCciCheckmarkListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cciSubscriptionFeaturesListLl) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
