/*
 * Binds the fragment's RecyclerView field to the view with id progress_pics_list in the source
 * view. unbind sets that field back to null.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class GarriVikGalleryFragment_ViewBinding implements Unbinder {
  private GarriVikGalleryFragment target;

  @UiThread
  public GarriVikGalleryFragment_ViewBinding(GarriVikGalleryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.progress_pics_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarriVikGalleryFragment target = this.target;
    // Unbinding twice throws IllegalStateException, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
