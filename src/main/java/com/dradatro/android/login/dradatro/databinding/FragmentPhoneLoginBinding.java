/*
 * Abstract data-binding base for the phone login layout, extended by
 * FragmentPhoneLoginBindingImpl. Its single constructor passes the binding component, the root
 * view and the local field count on to ViewDataBinding.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.dradatro.login.ui.PasswordLoginView;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;
import com.dradatro.android.ui.phonenumber.PhoneNumberInput;

public abstract class FragmentPhoneLoginBinding extends ViewDataBinding {
    public FragmentPhoneLoginBinding(Object obj, View view, int i, PhoneNumberInput phoneNumberInput, LinearLayout linearLayout, NoTouchFrameLayout noTouchFrameLayout, PasswordLoginView passwordLoginView) {
        super(obj, view, i);
    }
}
