/*
 * Binds the login fragment's view fields to views found by id in a root view, and nulls them again
 * on unbind. The constructor writes straight into the fragment's fields. Unbind can run only once,
 * because it drops the target reference and throws if that reference is already gone.
 */
package com.dradatro.android.results.fragments.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class DradatroLoginFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind, and is null afterwards; a null here is how a repeated
     * unbind is detected.
     */
    private DradatroLoginFragment target;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class fails here instead of
     * leaving a null field; the quoted field name only labels that error.
     */
    @UiThread
    public DradatroLoginFragment_ViewBinding(DradatroLoginFragment dradatroLoginFragment, View view) {
        this.target = dradatroLoginFragment;
        dradatroLoginFragment.emailLayout = Utils.findRequiredViewAsType(view, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
        dradatroLoginFragment.email = Utils.findRequiredViewAsType(view, R.id.email, "field 'email'", AutoCompleteTextView.class);
        dradatroLoginFragment.passwordLayout = Utils.findRequiredViewAsType(view, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
        dradatroLoginFragment.password = Utils.findRequiredViewAsType(view, R.id.password, "field 'password'", EditText.class);
        dradatroLoginFragment.loginButton = Utils.findRequiredViewAsType(view, R.id.login_button, "field 'loginButton'", Button.class);
        // The actions container is fetched without a type check, as a plain View.
        dradatroLoginFragment.actionsContainer = Utils.findRequiredView(view, R.id.actions_container, "field 'actionsContainer'");
        dradatroLoginFragment.forgotPasswordButton = Utils.findRequiredViewAsType(view, R.id.forgot_password_button, "field 'forgotPasswordButton'", Button.class);
        dradatroLoginFragment.useFacebookButton = Utils.findRequiredViewAsType(view, R.id.use_facebook_button, "field 'useFacebookButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DradatroLoginFragment dradatroLoginFragment = this.target;
        if (dradatroLoginFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call hits the guard above.
        this.target = null;
        // Drops the fragment's references to the views so this binding no longer keeps them
        // reachable.
        dradatroLoginFragment.emailLayout = null;
        dradatroLoginFragment.email = null;
        dradatroLoginFragment.passwordLayout = null;
        dradatroLoginFragment.password = null;
        dradatroLoginFragment.loginButton = null;
        dradatroLoginFragment.actionsContainer = null;
        dradatroLoginFragment.forgotPasswordButton = null;
        dradatroLoginFragment.useFacebookButton = null;
    }
}
