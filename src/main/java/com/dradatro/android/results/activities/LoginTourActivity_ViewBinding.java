/*
 * Binds the login tour activity's views from an inflated layout into its fields and releases them
 * again. The constructor finds each view by id with required lookups, so a missing view or one of
 * the wrong class fails at bind time with an error naming the field. unbind can succeed once: it
 * drops the activity reference first and then nulls every field the constructor set. A second call
 * throws.
 */
package com.dradatro.android.results.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.RevealColorView;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

/**
 * Holds the bound activity until unbind; a null reference marks the bindings as cleared.
 */
public class LoginTourActivity_ViewBinding implements Unbinder {
    private LoginTourActivity activity;

    @UiThread
    public LoginTourActivity_ViewBinding(LoginTourActivity activity, View source) {
        this.activity = activity;
        // Each quoted description is the field name reported in the exception when the view is
        // absent or not of the stated class.
        activity.background = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_backgroundImage, "field 'background'", ImageView.class);
        activity.pager = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_backgroundPager, "field 'pager'", DradatroViewPager.class);
        activity.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_backgroundPagerIndicator, "field 'pagerIndicator'", RtPagerIndicator.class);
        activity.googleButton = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_googleButton, "field 'googleButton'", Button.class);
        activity.facebookButton = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_facebookButton, "field 'facebookButton'", Button.class);
        activity.docomoButton = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_docomoButton, "field 'docomoButton'", Button.class);
        activity.getStartedButton = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_getStartedButton, "field 'getStartedButton'", Button.class);
        // buttonContainer, progress, logo and progressSmartLock use the untyped lookup, so they
        // are bound as plain View with no class check.
        activity.buttonContainer = Utils.findRequiredView(source, R.id.loginTourActivity_buttonContainer, "field 'buttonContainer'");
        activity.rtLoginButton = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_loginButton, "field 'rtLoginButton'", Button.class);
        activity.rtRegisterButton = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_registerButton, "field 'rtRegisterButton'", Button.class);
        activity.loginFragmentContainer = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_loginFragmentContainer, "field 'loginFragmentContainer'", FrameLayout.class);
        activity.reveal = Utils.findRequiredViewAsType(source, R.id.loginTourActivity_reveal, "field 'reveal'", RevealColorView.class);
        activity.progress = Utils.findRequiredView(source, R.id.loginTourActivity_progress, "field 'progress'");
        activity.logo = Utils.findRequiredView(source, R.id.loginTourActivity_logo, "field 'logo'");
        activity.progressSmartLock = Utils.findRequiredView(source, R.id.loginTourActivity_progress_smartlock, "field 'progressSmartLock'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before the activity's fields are released.
        LoginTourActivity activity = this.activity;
        if (activity == null) {
            // A null reference means unbind already ran, so a second call fails instead of
            // silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Each field bound in the constructor is nulled here, so the activity keeps no references
        // to views of a discarded layout; a field added to binding must also be cleared here.
        activity.background = null;
        activity.pager = null;
        activity.pagerIndicator = null;
        activity.googleButton = null;
        activity.facebookButton = null;
        activity.docomoButton = null;
        activity.getStartedButton = null;
        activity.buttonContainer = null;
        activity.rtLoginButton = null;
        activity.rtRegisterButton = null;
        activity.loginFragmentContainer = null;
        activity.reveal = null;
        activity.progress = null;
        activity.logo = null;
        activity.progressSmartLock = null;
    }
}
