package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.values.RtValueView;

/**
 * Holds the FrameLayout root and its value view. getRoot returns the root, not valueView.
 */
public final class GridItemRtValueBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RtValueView valueView;

  public GridItemRtValueBinding(FrameLayout rootView, RtValueView valueView) {
    this.rootView = rootView;
    this.valueView = valueView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
