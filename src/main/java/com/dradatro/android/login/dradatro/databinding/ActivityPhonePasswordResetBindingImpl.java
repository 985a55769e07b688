/*
 * Concrete binding for the phone password reset layout. Construction maps views into a 9-slot
 * array by ID and tag, passes them to the base class and calls invalidateAll. setClickListener or
 * setVariable(1, ...) raises dirty bit 1 and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and, when bit 1 or 2 is set, attaches cached adapters that
 * forward the two buttons' clicks to the listener.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.registration.view.PasswordStrengthIndicator;
import com.dradatro.android.login.dradatro.R$id;
import com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetActivity;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public class ActivityPhonePasswordResetBindingImpl extends ActivityPhonePasswordResetBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These adapters are created once and reused on later rebinds, and only their listener
     * reference is replaced.
     */
    public OnClickListenerImpl mClickListenerResendSmsTokenAndroidViewViewOnClickListener;
    public OnClickListenerImpl1 mClickListenerSetNewPasswordAndroidViewViewOnClickListener;
    /**
     * Bit 1 marks a changed click listener and bit 2 a full invalidation. The initial -1 sets
     * every bit until the constructor's invalidateAll sets the value to 2.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R$id.smsToken_layout, 3);
        sViewsWithIds.put(R$id.smsToken, 4);
        sViewsWithIds.put(R$id.smsTokenDescription, 5);
        sViewsWithIds.put(R$id.new_password_layout, 6);
        sViewsWithIds.put(R$id.new_password, 7);
        sViewsWithIds.put(R$id.password_strength_indicator, 8);
    }

    public ActivityPhonePasswordResetBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityPhonePasswordResetBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container, 1 the set-new-password button, 2 the resend button, and 3 to 8
        // follow sViewsWithIds. A wrong index would throw ClassCastException at inflation.
        super(dataBindingComponent, root, 0, (AppCompatEditText) bindings[7], (RtTextInputLayout) bindings[6],
                (PasswordStrengthIndicator) bindings[8], (RtButton) bindings[2], (RtButton) bindings[1],
                (LinearLayout) bindings[0], (AppCompatEditText) bindings[4], (TextView) bindings[5],
                (RtTextInputLayout) bindings[3]);
        this.resendSmsTokenButton.setTag(null);
        this.setNewPasswordButton.setTag(null);
        this.setNewPasswordMainContainer.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, so the first pass attaches listeners even before any listener is
        // set; those listeners are null at that point.
        invalidateAll();
    }

    @Override // com.dradatro.android.login.dradatro.databinding.ActivityPhonePasswordResetBinding
    public void setClickListener(@Nullable PhonePasswordResetActivity.PhonePasswordResetClickListener phonePasswordResetClickListener) {
        this.mClickListener = phonePasswordResetClickListener;
        // This lock pairs with the one in executeBindings, so the OR here and the read-then-reset
        // there do not interleave.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhonePasswordResetActivity.PhonePasswordResetClickListener clickListener = this.mClickListener;
        OnClickListenerImpl resendSmsTokenListener = null;
        OnClickListenerImpl1 setNewPasswordListener = null;
        // Mask 3 covers both bits: for example, flags of 1 after setClickListener or 2 after
        // invalidateAll both give a nonzero value and rebind the buttons.
        long changedFlags = dirtyFlags & 3;
        // With a null listener both adapters stay null.
        if (changedFlags != 0 && clickListener != null) {
            OnClickListenerImpl resendImpl = this.mClickListenerResendSmsTokenAndroidViewViewOnClickListener;
            if (resendImpl == null) {
                resendImpl = new OnClickListenerImpl();
                this.mClickListenerResendSmsTokenAndroidViewViewOnClickListener = resendImpl;
            }
            resendSmsTokenListener = resendImpl.setValue(clickListener);
            OnClickListenerImpl1 setNewPasswordImpl = this.mClickListenerSetNewPasswordAndroidViewViewOnClickListener;
            if (setNewPasswordImpl == null) {
                setNewPasswordImpl = new OnClickListenerImpl1();
                this.mClickListenerSetNewPasswordAndroidViewViewOnClickListener = setNewPasswordImpl;
            }
            setNewPasswordListener = setNewPasswordImpl.setValue(clickListener);
        }
        // This runs even when the listener is null, so previous handlers are removed from both
        // buttons.
        if (changedFlags != 0) {
            this.resendSmsTokenButton.setOnClickListener(resendSmsTokenListener);
            this.setNewPasswordButton.setOnClickListener(setNewPasswordListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, since executeBindings rebinds whenever either masked bit is
            // set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable ID 1, the click listener, is handled; any other ID returns false and
        // leaves the binding unchanged.
        if (1 != variableId) {
            return false;
        }
        setClickListener((PhonePasswordResetActivity.PhonePasswordResetClickListener) variable);
        return true;
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public PhonePasswordResetActivity.PhonePasswordResetClickListener value;

        public OnClickListenerImpl1 setValue(PhonePasswordResetActivity.PhonePasswordResetClickListener phonePasswordResetClickListener) {
            this.value = phonePasswordResetClickListener;
            // Returning null lets the caller pass the result straight to setOnClickListener to
            // clear the handler.
            if (phonePasswordResetClickListener == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // This needs value to be non-null; the binding attaches this adapter only after
            // setValue returned it for a non-null listener.
            this.value.onSetNewPasswordClicked(view);
        }
    }

    /**
     * Same pattern, forwarding clicks to onResendSmsTokenClicked.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public PhonePasswordResetActivity.PhonePasswordResetClickListener value;

        public OnClickListenerImpl setValue(PhonePasswordResetActivity.PhonePasswordResetClickListener phonePasswordResetClickListener) {
            this.value = phonePasswordResetClickListener;
            if (phonePasswordResetClickListener == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.value.onResendSmsTokenClicked(view);
        }
    }
}
