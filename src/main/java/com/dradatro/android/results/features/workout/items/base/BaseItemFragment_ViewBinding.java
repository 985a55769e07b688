/*
 * Binds a BaseItemFragment's shared image, shader, padding and shadow views from a root view, and
 * clears them again on unbind. Every lookup here is optional, so a layout that lacks any of these
 * ids leaves that field null instead of failing. Subclass bindings call this constructor first and
 * this unbind last, so the base fields are set before their own fields and cleared after them.
 */
package com.dradatro.android.results.features.workout.items.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseItemFragment_ViewBinding implements Unbinder {
    public BaseItemFragment boundBaseItemFragment;

    @UiThread
    public BaseItemFragment_ViewBinding(BaseItemFragment baseItemFragment, View view) {
        this.boundBaseItemFragment = baseItemFragment;
        baseItemFragment.imageView = Utils.findOptionalViewAsType(view, 2131430192, "field 'imageView'", ImageView.class);
        baseItemFragment.shaderDark = view.findViewById(2131430197);
        baseItemFragment.shaderPrimary = view.findViewById(2131430198);
        baseItemFragment.padding = view.findViewById(2131430193);
        baseItemFragment.shadow = view.findViewById(2131430199);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BaseItemFragment baseItemFragment = this.boundBaseItemFragment;
        if (baseItemFragment != null) {
            // The bound reference is cleared first, so a second unbind reaches the throw below.
            this.boundBaseItemFragment = null;
            baseItemFragment.imageView = null;
            baseItemFragment.shaderDark = null;
            baseItemFragment.shaderPrimary = null;
            baseItemFragment.padding = null;
            baseItemFragment.shadow = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
