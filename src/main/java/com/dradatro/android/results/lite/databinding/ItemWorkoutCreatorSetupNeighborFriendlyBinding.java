package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.selectionbox.RtSelectionBox;

/**
 * A single selection box under a LinearLayout root. Both are fixed at construction, and getRoot
 * returns the layout, not the box.
 */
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
}
