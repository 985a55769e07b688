/*
 * Connects four views found in the fragment's inflated layout to the fragment's title, avatar,
 * bullets and description fields, and clears them again on unbind. The constructor must run on the
 * UI thread before those fields are read, and unbind works once, because a second call finds the
 * target already cleared and throws.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FitnessTestIntroFragment_ViewBinding implements Unbinder {
    private FitnessTestIntroFragment target;

    @UiThread
    public FitnessTestIntroFragment_ViewBinding(FitnessTestIntroFragment target, View source) {
        this.target = target;
        // Each lookup is required, so a view missing from source or of another type fails at bind
        // time instead of leaving a null field.
        target.title = Utils.findRequiredViewAsType(source, 2132017747, "field 'title'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, 2132017746, "field 'avatar'", ImageView.class);
        target.bullets = Utils.findRequiredViewAsType(source, 2132017750, "field 'bullets'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, 2132017749, "field 'description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitnessTestIntroFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields, so any later unbind call reaches the
            // exception above.
            this.target = null;
            target.title = null;
            target.avatar = null;
            target.bullets = null;
            target.description = null;
        }
    }
}
