/*
 * Concrete binding for the phone verification layout that wires the verify and resend buttons to
 * the bound activity. Construction maps views by ID and tag into an 8-slot array, hands them to
 * the base class and calls invalidateAll. setActivity or setVariable(1, ...) raises dirty bit 1
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and, when
 * bit 1 or 2 is set, points both buttons at cached adapters that call the activity's click
 * handlers.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.dradatro.R$id;
import com.dradatro.android.login.dradatro.registration.phone.verification.PhoneVerificationActivity;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;
import com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout;
import com.dradatro.android.ui.scrollview.ObservableScrollView;

public class ActivityPhoneVerificationBindingImpl extends ActivityPhoneVerificationBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 7 are looked up by ID. Slots 0 to 2 hold the root layout, the verify button and
     * the resend button, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Adapters are created on first need and kept across rebinds, so repeated setActivity calls
     * only swap their target.
     */
    public OnClickListenerImpl mActivityOnVerifyClickedAndroidViewViewOnClickListener;
    public OnClickListenerImpl1 mActivityOnResendVerificationClickedAndroidViewViewOnClickListener;
    /**
     * Bit 1 means the activity changed and bit 2 means a full invalidation; the initial -1 is
     * replaced by 2 in the constructor.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R$id.scroll_view, 3);
        sViewsWithIds.put(R$id.content, 4);
        sViewsWithIds.put(R$id.smsToken_layout, 5);
        sViewsWithIds.put(R$id.smsToken, 6);
        sViewsWithIds.put(R$id.description, 7);
    }

    public ActivityPhoneVerificationBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityPhoneVerificationBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 1 is the verify button and slot 2 the resend button; swapping these indices would
        // swap which handler each button runs.
        super(dataBindingComponent, root, 0, (DynamicChildMarginLinearLayout) bindings[4], (TextView) bindings[7],
                (RtButton) bindings[2], (RelativeLayout) bindings[0], (ObservableScrollView) bindings[3],
                (AppCompatEditText) bindings[6], (RtTextInputLayout) bindings[5], (RtButton) bindings[1]);
        this.resendButton.setTag(null);
        this.rootLayout.setTag(null);
        this.verifyButton.setTag(null);
        setRootTag(root);
        // Forces the first pass to attach listeners, which are null if no activity is set yet.
        invalidateAll();
    }

    @Override // com.dradatro.android.login.dradatro.databinding.ActivityPhoneVerificationBinding
    public void setActivity(@Nullable PhoneVerificationActivity phoneVerificationActivity) {
        this.mActivity = phoneVerificationActivity;
        // The OR keeps any invalidation bit already pending, and the lock matches the
        // read-and-clear in executeBindings.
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
        PhoneVerificationActivity activity = this.mActivity;
        OnClickListenerImpl verifyListener = null;
        OnClickListenerImpl1 resendListener = null;
        // For example, flags of 1 after setActivity or 2 after invalidateAll give a nonzero
        // result, while 0 leaves the buttons' current listeners in place.
        long changedFlags = dirtyFlags & 3;
        // Adapters are only prepared for a non-null activity; otherwise both listeners stay null.
        if (changedFlags != 0 && activity != null) {
            OnClickListenerImpl verifyImpl = this.mActivityOnVerifyClickedAndroidViewViewOnClickListener;
            if (verifyImpl == null) {
                verifyImpl = new OnClickListenerImpl();
                this.mActivityOnVerifyClickedAndroidViewViewOnClickListener = verifyImpl;
            }
            verifyListener = verifyImpl.setValue(activity);
            OnClickListenerImpl1 resendImpl = this.mActivityOnResendVerificationClickedAndroidViewViewOnClickListener;
            if (resendImpl == null) {
                resendImpl = new OnClickListenerImpl1();
                this.mActivityOnResendVerificationClickedAndroidViewViewOnClickListener = resendImpl;
            }
            resendListener = resendImpl.setValue(activity);
        }
        // With a null activity this sets null listeners, detaching the previous activity from both
        // buttons.
        if (changedFlags != 0) {
            this.resendButton.setOnClickListener(resendListener);
            this.verifyButton.setOnClickListener(verifyListener);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ID 1, the activity, is handled; a value of another type under that ID fails the
        // cast with ClassCastException.
        if (1 != variableId) {
            return false;
        }
        setActivity((PhoneVerificationActivity) variable);
        return true;
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public PhoneVerificationActivity value;

        public OnClickListenerImpl1 setValue(PhoneVerificationActivity phoneVerificationActivity) {
            this.value = phoneVerificationActivity;
            // Returns null for a null activity, so the result can go straight to
            // setOnClickListener to clear the handler.
            if (phoneVerificationActivity == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // This needs value to be set; the binding attaches this adapter only after setValue
            // returned it for a non-null activity.
            this.value.onResendVerificationClicked(view);
        }
    }

    /**
     * Counterpart adapter that forwards clicks to onVerifyClicked.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public PhoneVerificationActivity value;

        public OnClickListenerImpl setValue(PhoneVerificationActivity phoneVerificationActivity) {
            this.value = phoneVerificationActivity;
            if (phoneVerificationActivity == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.value.onVerifyClicked(view);
        }
    }
}
