/*
 * Abstract data-binding base for the phone verification screen. It holds the description text, the
 * resend and verify buttons, the root layout and the SMS token field, together with the bindable
 * activity that receives the buttons' clicks. The Impl subclass supplies the views and implements
 * setActivity.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.dradatro.registration.phone.verification.PhoneVerificationActivity;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;
import com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout;
import com.dradatro.android.ui.scrollview.ObservableScrollView;

public abstract class ActivityPhoneVerificationBinding extends ViewDataBinding {
    /**
     * Set this through setActivity rather than directly, so the binding is flagged dirty and the
     * buttons are rewired on the next pass.
     */
    @Bindable
    public PhoneVerificationActivity mActivity;
    @NonNull
    public final TextView description;
    @NonNull
    public final RtButton resendButton;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final AppCompatEditText smsToken;

    /**
     * Views arrive by position from the Impl's bindings array, so this parameter order has to
     * match the casts there.
     */
    public ActivityPhoneVerificationBinding(Object obj, View view, int i, DynamicChildMarginLinearLayout content, TextView description, RtButton resendButton, RelativeLayout rootLayout, ObservableScrollView scrollView, AppCompatEditText smsToken, RtTextInputLayout smsTokenLayout, RtButton verifyButton) {
        super(obj, view, i);
        this.description = description;
        this.resendButton = resendButton;
        this.rootLayout = rootLayout;
        this.smsToken = smsToken;
        this.verifyButton = verifyButton;
    }


    @NonNull
    public final RtButton verifyButton;

    public abstract void setActivity(@Nullable PhoneVerificationActivity phoneVerificationActivity);

}
