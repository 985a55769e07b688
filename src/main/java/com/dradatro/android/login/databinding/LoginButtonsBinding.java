/*
 * Declares what the login button layout binding provides: final references to four buttons, a
 * spacer and their container, plus one variable, the login activity. The constructor stores the
 * views it is handed and registers no observable fields. Changes therefore come only through
 * setActivity, which a subclass implements.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class LoginButtonsBinding extends ViewDataBinding {

    @NonNull
    public final RtButton facebookButton;

    @NonNull
    public final Space spacer;

    @NonNull
    public final RtButton emailButton;

    @NonNull
    public final RtButton registerButton;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final RtButton googleButton;

    /**
     * Protected so a subclass can read it while binding; the setter annotation allows null.
     */
    protected LoginActivity activity;

    protected LoginButtonsBinding(DataBindingComponent bindingComponent, View root, RtButton facebookButton, Space spacer, RtButton emailButton, RtButton registerButton, LinearLayout buttonContainer, RtButton googleButton) {
        super(bindingComponent, root, 0);
        this.facebookButton = facebookButton;
        this.spacer = spacer;
        this.emailButton = emailButton;
        this.registerButton = registerButton;
        this.buttonContainer = buttonContainer;
        this.googleButton = googleButton;
    }

    /**
     * Implementations are expected to store the activity and schedule a rebind.
     */
    public abstract void setActivity(@Nullable LoginActivity activity);

}
