/*
 * Nests a second binding: the ScrollView root contains a layout whose views live in
 * contentBinding, so those inner views are reached through that field rather than directly.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class FragmentWorkoutSummaryBinding implements ViewBinding {
  public final ScrollView rootView;

  public final LayoutFragmentWorkoutSummaryBinding contentBinding;

  public FragmentWorkoutSummaryBinding(ScrollView rootView,
      LayoutFragmentWorkoutSummaryBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
