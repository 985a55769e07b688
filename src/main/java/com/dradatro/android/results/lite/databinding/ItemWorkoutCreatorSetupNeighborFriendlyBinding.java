/*
 * Binds a setup row with one RtSelectionBox under a LinearLayout root; bind looks for the box
 * among the root's descendants and throws an NPE naming the id when it is absent.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import com.dradatro.android.results.lite.R;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.selectionbox.RtSelectionBox;

public final class ItemWorkoutCreatorSetupNeighborFriendlyBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RtSelectionBox neighborFriendlyBox;

  public ItemWorkoutCreatorSetupNeighborFriendlyBinding(LinearLayout rootView,
      RtSelectionBox neighborFriendlyBox) {
    this.rootView = rootView;
    this.neighborFriendlyBox = neighborFriendlyBox;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemWorkoutCreatorSetupNeighborFriendlyBinding bind(View rootView) {
    RtSelectionBox child = ViewBindings.findChildViewById(rootView, R.id.neighborFriendlyBox);
    if (child == null) {
      String missingId = rootView.getResources().getResourceName(R.id.neighborFriendlyBox);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The LinearLayout cast runs after the box is found, so a root of another class throws
    // ClassCastException here instead.
    return new ItemWorkoutCreatorSetupNeighborFriendlyBinding((LinearLayout) rootView, child);
  }
}
