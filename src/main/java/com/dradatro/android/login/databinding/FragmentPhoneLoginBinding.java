/*
 * Holds the views of the phone login layout as final fields: the content container, the phone
 * number input, the password view, and a NoTouchFrameLayout. Subclasses pass them in once through
 * the constructor, and callers then reach them directly instead of searching by ID.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.login.NoTouchFrameLayout;
import com.dradatro.android.login.passwordlogin.ui.PasswordLoginView;
import com.dradatro.android.ui.phonenumber.PhoneNumberInput;

public abstract class FragmentPhoneLoginBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final NoTouchFrameLayout noTouchFrameLayout;
    @NonNull
    public final PhoneNumberInput phoneNumberInput;
    @NonNull
    public final PasswordLoginView passwordLoginView;
    protected FragmentPhoneLoginBinding(DataBindingComponent bindingComponent, View root_
        , PhoneNumberInput phoneNumberInput
        , LinearLayout linearLayout
        , NoTouchFrameLayout noTouchFrameLayout
        , PasswordLoginView passwordLoginView
    ) {
        // Zero observable fields are tracked, so no data change ever triggers a rebind of these
        // views.
        super(bindingComponent, root_, 0);
        this.phoneNumberInput = phoneNumberInput;
        this.linearLayout = linearLayout;
        this.noTouchFrameLayout = noTouchFrameLayout;
        this.passwordLoginView = passwordLoginView;
    }
}
