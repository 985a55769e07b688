package com.dradatro.android.results.lite.databinding;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/fragment_progress_pics_container.xml (the left container exists only in
 * the tablet layout). GarriVikContainerFragment looks the views up itself and builds the binding
 * through this constructor.
 */
public final class FragmentGarriVikContainerBinding implements ViewBinding {
  private final FrameLayout rootView;

  @Nullable
  public final FrameLayout garriVikContainerLeft;

  public FragmentGarriVikContainerBinding(FrameLayout rootView,
      @Nullable FrameLayout garriVikContainerLeft) {
    this.rootView = rootView;
    this.garriVikContainerLeft = garriVikContainerLeft;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
