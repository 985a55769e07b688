/*
 * Fills the third tour fragment's six view fields from a root view: two containers, two images and
 * two text views. It nulls them again on unbind. Every view is required, so the layout must
 * contain all six ids, and unbind throws if it is repeated.
 */
package com.dradatro.android.results.fragments.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class LoginTour3Fragment_ViewBinding implements Unbinder {
    private LoginTour3Fragment target;

    @UiThread
    public LoginTour3Fragment_ViewBinding(LoginTour3Fragment loginTour3Fragment, View view) {
        this.target = loginTour3Fragment;
        // The two containers are taken as plain Views, while the images and text views are cast,
        // so a different widget class at those ids fails here.
        loginTour3Fragment.containerLeft = Utils.findRequiredView(view, R.id.container_left, "field 'containerLeft'");
        loginTour3Fragment.imageLeft = Utils.findRequiredViewAsType(view, R.id.image_left, "field 'imageLeft'", ImageView.class);
        loginTour3Fragment.containerRight = Utils.findRequiredView(view, R.id.container_right, "field 'containerRight'");
        loginTour3Fragment.imageRight = Utils.findRequiredViewAsType(view, R.id.image_right, "field 'imageRight'", ImageView.class);
        loginTour3Fragment.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        loginTour3Fragment.info = Utils.findRequiredViewAsType(view, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginTour3Fragment loginTour3Fragment = this.target;
        if (loginTour3Fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Mirrors the constructor field for field, so no view reference set there outlives the
        // binding.
        loginTour3Fragment.containerLeft = null;
        loginTour3Fragment.imageLeft = null;
        loginTour3Fragment.containerRight = null;
        loginTour3Fragment.imageRight = null;
        loginTour3Fragment.name = null;
        loginTour3Fragment.info = null;
    }
}
