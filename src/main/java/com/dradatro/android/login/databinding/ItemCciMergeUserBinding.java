/*
 * Binding for an item layout whose root is a ConstraintLayout: the constructor records the root in
 * rootView, and getRoot returns that same object, so callers holding only a ViewBinding reference
 * still reach the item's view.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.imageview.RtIconImageView;

public final class ItemCciMergeUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemCciMergeUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RtIconImageView firstIconView, @NonNull RtIconImageView secondIconView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
