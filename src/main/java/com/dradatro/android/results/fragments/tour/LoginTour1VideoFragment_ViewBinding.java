/*
 * Binds the video tour fragment's single video field to a FastVideoView found in a root view, and
 * unbind releases it. A second unbind throws, because the first call nulls the target reference.
 */
package com.dradatro.android.results.fragments.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;

public class LoginTour1VideoFragment_ViewBinding implements Unbinder {
    private LoginTour1VideoFragment target;

    @UiThread
    public LoginTour1VideoFragment_ViewBinding(LoginTour1VideoFragment loginTour1VideoFragment, View view) {
        this.target = loginTour1VideoFragment;
        // The lookup casts to FastVideoView, so the view at this id must be of that type or
        // binding fails here.
        loginTour1VideoFragment.video = Utils.findRequiredViewAsType(view, R.id.video, "field 'video'", FastVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginTour1VideoFragment loginTour1VideoFragment = this.target;
        if (loginTour1VideoFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        loginTour1VideoFragment.video = null;
    }
}
