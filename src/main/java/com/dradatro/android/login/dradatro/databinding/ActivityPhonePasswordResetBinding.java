/*
 * Abstract data-binding base for the phone password reset screen. It keeps typed references to the
 * input fields, the strength indicator, two buttons and the main container, plus the bindable
 * click listener variable. The generated Impl subclass supplies the mapped views to the
 * constructor and implements setClickListener, which stores the listener and schedules a rebind
 * that wires it onto both buttons.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.registration.view.PasswordStrengthIndicator;
import com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetActivity;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public abstract class ActivityPhonePasswordResetBinding extends ViewDataBinding {
    /**
     * Change this through setClickListener, because writing the field directly neither raises the
     * dirty flag nor requests a rebind, so the buttons would keep their old handlers.
     */
    @Bindable
    public PhonePasswordResetActivity.PhonePasswordResetClickListener mClickListener;
    @NonNull
    public final AppCompatEditText newPassword;
    @NonNull
    public final RtTextInputLayout newPasswordLayout;
    @NonNull
    public final PasswordStrengthIndicator passwordStrengthIndicator;
    @NonNull
    public final RtButton resendSmsTokenButton;

    @NonNull
    public final RtButton setNewPasswordButton;

    @NonNull
    public final LinearLayout setNewPasswordMainContainer;

    @NonNull
    public final AppCompatEditText smsToken;

    @NonNull
    public final TextView smsTokenDescription;


    /**
     * Each view is passed by position from the Impl's bindings array, so this parameter order must
     * match the casts there exactly.
     */
    public ActivityPhonePasswordResetBinding(Object obj, View view, int i, AppCompatEditText appCompatEditText, RtTextInputLayout textInputLayout, PasswordStrengthIndicator passwordStrengthIndicator, RtButton resendSmsTokenButton, RtButton setNewPasswordButton, LinearLayout setNewPasswordMainContainer,
                                              AppCompatEditText smsToken, TextView smsTokenDescription, RtTextInputLayout smsTokenLayout) {
        super(obj, view, i);
        this.newPassword = appCompatEditText;
        this.newPasswordLayout = textInputLayout;
        this.passwordStrengthIndicator = passwordStrengthIndicator;
        this.resendSmsTokenButton = resendSmsTokenButton;
        this.setNewPasswordButton = setNewPasswordButton;
        this.setNewPasswordMainContainer = setNewPasswordMainContainer;
        this.smsToken = smsToken;
        this.smsTokenDescription = smsTokenDescription;
    }



    /**
     * Passing null clears both buttons' click listeners on the next binding pass.
     */
    public abstract void setClickListener(@Nullable PhonePasswordResetActivity.PhonePasswordResetClickListener phonePasswordResetClickListener);
}
