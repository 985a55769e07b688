/*
 * View binding for a value chip with a label, a value and an icon on each side. bind finds the
 * four children by ID in a fixed order and returns the binding only when all four exist. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ViewExtendedValueChipBinding implements ViewBinding {
  /**
   * Typed as a plain View, and bind passes the root through without a cast, so any root view type
   * is accepted.
   */
  public final View rootView;

  public final TextView labelView;

  public final ImageView leftIconView;

  public final ImageView rightIconView;

  public final TextView valueView;

  public ViewExtendedValueChipBinding(View rootView, TextView labelView,
      ImageView leftIconView, ImageView rightIconView,
      TextView valueView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.valueView = valueView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewExtendedValueChipBinding bind(View rootView) {
    int id;
    // id tracks the current lookup for the shared error after the block. For example, a missing
    // rightIconView breaks out before valueView is searched.
    missingId: {
      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, R.id.labelView);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.leftIconView;
      ImageView leftIconView = ViewBindings.findChildViewById(rootView, R.id.leftIconView);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, R.id.rightIconView);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, R.id.valueView);
      if (valueView == null) {
        break missingId;
      }

      return new ViewExtendedValueChipBinding(rootView, labelView, leftIconView, rightIconView,
          valueView);
    }
    // This is reached only by a break, so id here is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
