/*
 * Holds the password login views, an edit text, its RtTextInputLayout wrapper and two RtButton
 * instances, as final fields. They are set once through the constructor, so callers use them
 * directly rather than looking them up by ID.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public abstract class ViewPasswordLoginBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText passwordEditText;
    @NonNull
    public final RtTextInputLayout passwordInputLayout;
    @NonNull
    public final RtButton primaryButton;
    @NonNull
    public final RtButton secondaryButton;
    protected ViewPasswordLoginBinding(DataBindingComponent bindingComponent, View root_
        , RtButton primaryButton
        , RtButton secondaryButton
        , AppCompatEditText passwordEditText
        , RtTextInputLayout passwordInputLayout
    ) {
        // Zero observable fields: no data change is watched, so the views only change when code
        // sets them.
        super(bindingComponent, root_, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
    }
}
