/*
 * Binds the pager field of a ProgressPicFullScreenActivity to the ViewPager with id
 * progress_pic_full_screen_pager in the given source view, and clears that field again in unbind.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradatro.android.results.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProgressPicFullScreenActivity_ViewBinding implements Unbinder {
    private ProgressPicFullScreenActivity target;

    @UiThread
    public ProgressPicFullScreenActivity_ViewBinding(ProgressPicFullScreenActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the view is missing or of another type.
        target.pager = Utils.findRequiredViewAsType(source, R.id.progress_pic_full_screen_pager, "field 'pager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind works once: the target is dropped, and a second call throws
        // IllegalStateException.
        ProgressPicFullScreenActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.pager = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
