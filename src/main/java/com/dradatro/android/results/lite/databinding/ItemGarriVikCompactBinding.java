/*
 * Builds or wraps a compact list item. inflate creates the item layout unattached, adds it to the
 * parent only on request, then calls bind. bind finds the inner view below the root and casts the
 * root to RtCompactView; a missing inner view ends in an NPE naming its id.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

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

  public static ItemGarriVikCompactBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the inflated root as the return value;
    // with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.item_progress_pics_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGarriVikCompactBinding bind(View rootView) {
    int id = R.id.garriVikView;
    GarriVikCompactView garriVikView = ViewBindings.findChildViewById(rootView, id);
    if (garriVikView != null) {
      // The root cast happens only once the child has been found.
      return new ItemGarriVikCompactBinding((RtCompactView) rootView, garriVikView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
