package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.garrivik.compact.GarriVikCompactView;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

/**
 * Same shape as the history item: an RtCompactView root wrapping the progress pictures view, which
 * is exposed separately as garriVikView.
 */
public final class ItemGarriVikCompactBinding implements ViewBinding {
  public final RtCompactView rootView;

  public final GarriVikCompactView garriVikView;

  public ItemGarriVikCompactBinding(RtCompactView rootView,
      GarriVikCompactView garriVikView) {
    this.rootView = rootView;
    this.garriVikView = garriVikView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
