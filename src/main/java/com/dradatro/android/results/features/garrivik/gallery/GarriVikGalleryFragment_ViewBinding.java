/*
 * Attaches the fragment's recycler view to its recyclerView field on construction and clears it in
 * unbind, which throws if the binding was already released.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class GarriVikGalleryFragment_ViewBinding implements Unbinder {
  public GarriVikGalleryFragment target;

  @UiThread
  public GarriVikGalleryFragment_ViewBinding(GarriVikGalleryFragment target, View source) {
    this.target = target;

    // Fails fast with an exception naming the field if the layout lacks this id or holds a view of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarriVikGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
