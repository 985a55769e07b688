/*
 * Binds the fragment's optional left container from its inflated view and clears it again on
 * unbind.
 */
package com.dradatro.android.results.modules.garrivik.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GarriVikContainerFragment_ViewBinding implements Unbinder {
    private GarriVikContainerFragment target;

    @UiThread
    public GarriVikContainerFragment_ViewBinding(GarriVikContainerFragment target, View source) {
        this.target = target;
        // An optional lookup: a layout without this id leaves leftContainer null instead of
        // failing.
        target.leftContainer = Utils.findOptionalViewAsType(source, 2132017889, "field 'leftContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GarriVikContainerFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one clears target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.leftContainer = null;
    }
}
