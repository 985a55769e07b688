/*
 * Copies five views found in an inflated layout into fields of a BaseItemFragment, and `unbind`
 * later sets them back to null. None of the lookups is required, so any of the five can end up
 * null. The constructor must run first, and `unbind` may run only once after it.
 */
package com.dradatro.android.results.fragments.workoutpager.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.ui.R;

public class BaseItemFragment_ViewBinding implements Unbinder {
    private BaseItemFragment target;

    @UiThread
    public BaseItemFragment_ViewBinding(BaseItemFragment target, View source) {
        this.target = target;
        // The optional lookup returns null when the layout has no exercise image, but it still
        // checks the type when the view exists.
        target.imageView = Utils.findOptionalViewAsType(source, R.id.exerciseImageView, "field 'imageView'", ImageView.class);
        target.shaderDark = source.findViewById(R.id.shaderDark);
        target.shaderPrimary = source.findViewById(R.id.shaderPrimary);
        target.padding = source.findViewById(R.id.padding);
        target.shadow = source.findViewById(R.id.shadow);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BaseItemFragment target = this.target;
        // A null target means `unbind` already ran, so a second call fails here instead of
        // clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference before clearing the fields, which is what makes a
        // repeated call fail.
        this.target = null;
        target.imageView = null;
        target.shaderDark = null;
        target.shaderPrimary = null;
        target.padding = null;
        target.shadow = null;
    }
}
