/*
 * Binds a fragment's left button container from its view and releases it later; the constructor
 * runs on the UI thread, and unbind succeeds only once.
 */
package com.dradatro.android.results.features.garrivik.container;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class GarriVikContainerFragment_ViewBinding implements Unbinder {
  public GarriVikContainerFragment target;

  @UiThread
  public GarriVikContainerFragment_ViewBinding(GarriVikContainerFragment target,
      View source) {
    this.target = target;

    // This lookup is optional, so leftContainer stays null rather than failing when the layout has
    // no such id, and the fragment must allow for that.
    target.leftContainer = Utils.findOptionalViewAsType(source, R.id.container_left_button, "field 'leftContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarriVikContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftContainer = null;
  }
}
