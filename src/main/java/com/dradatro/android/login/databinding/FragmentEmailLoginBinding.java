/*
 * Declares what the email login screen binding provides: final references to the email and
 * password inputs with their layouts, the login and forgot-password buttons, and a progress
 * container. It also holds one variable, the fragment that handles clicks. The constructor
 * receives views the subclass has already located and passes zero observable fields to the base
 * class, so setFragment is the only source of updates.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.dradatro.android.login.email.EmailLoginFragment;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public abstract class FragmentEmailLoginBinding extends ViewDataBinding {

    @NonNull
    public final AutoCompleteTextView emailField;

    @NonNull
    public final RtTextInputLayout emailLayout;

    @NonNull
    public final RtButton forgotPasswordButton;

    @NonNull
    public final RtButton loginButton;

    @NonNull
    public final TextInputEditText passwordField;

    @NonNull
    public final RtTextInputLayout passwordLayout;

    @NonNull
    public final FrameLayout progressView;

    /**
     * Read by the subclass's binding pass to attach click listeners; a null value leaves both
     * buttons without listeners.
     */
    protected EmailLoginFragment fragment;

    protected FragmentEmailLoginBinding(DataBindingComponent bindingComponent, View root, AutoCompleteTextView emailField, RtTextInputLayout emailLayout, RtButton forgotPasswordButton, RtButton loginButton, TextInputEditText passwordField, RtTextInputLayout passwordLayout, FrameLayout progressView) {
        super(bindingComponent, root, 0);
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loginButton = loginButton;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.progressView = progressView;
    }

    /**
     * Implementations store the fragment, mark it dirty and request a rebind.
     */
    public abstract void setFragment(@Nullable EmailLoginFragment fragment);

}
