/*
 * Attaches the second tour fragment's video and bullet4 views, found by id in a root view, and
 * clears both on unbind; the same binding must not be unbound twice.
 */
package com.dradatro.android.results.fragments.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;

public class LoginTour2Fragment_ViewBinding implements Unbinder {
    private LoginTour2Fragment target;

    @UiThread
    public LoginTour2Fragment_ViewBinding(LoginTour2Fragment loginTour2Fragment, View view) {
        this.target = loginTour2Fragment;
        loginTour2Fragment.video = Utils.findRequiredViewAsType(view, R.id.video, "field 'video'", FastVideoView.class);
        // bullet4 is kept as a plain View with no type check, but it must still exist in the
        // layout.
        loginTour2Fragment.bullet4 = Utils.findRequiredView(view, R.id.bullet4, "field 'bullet4'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginTour2Fragment loginTour2Fragment = this.target;
        if (loginTour2Fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any repeated call trip the guard above.
        this.target = null;
        loginTour2Fragment.video = null;
        loginTour2Fragment.bullet4 = null;
    }
}
