/*
 * Binds the first tour fragment's logo image view from a root view and clears it on unbind; a
 * second unbind throws.
 */
package com.dradatro.android.results.fragments.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class LoginTour1Fragment_ViewBinding implements Unbinder {
    private LoginTour1Fragment target;

    @UiThread
    public LoginTour1Fragment_ViewBinding(LoginTour1Fragment loginTour1Fragment, View view) {
        this.target = loginTour1Fragment;
        // Fails immediately if the layout has no view with this id or that view is not an
        // ImageView.
        loginTour1Fragment.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginTour1Fragment loginTour1Fragment = this.target;
        if (loginTour1Fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        loginTour1Fragment.logo = null;
    }
}
