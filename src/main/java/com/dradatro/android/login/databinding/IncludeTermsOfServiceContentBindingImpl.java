/*
 * Binds the terms-of-service content layout to one variable, an AcceptTermsOfServiceCallback,
 * whose onAcceptClicked becomes the accept button's click handler. setCallback and invalidateAll
 * set dirty bits and request a rebind. executeBindings then copies and clears the bits, and
 * reattaches or removes the listener on the accept view.
 */
package com.dradatro.android.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.login.R$id;

public class IncludeTermsOfServiceContentBindingImpl extends IncludeTermsOfServiceContentBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // View ids map to slots 2 to 7; slots 0 and 1 are the tagged root content view and accept
        // button, which the constructor clears tags on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R$id.container, 2);
        sViewsWithIds.put(R$id.divider, 3);
        sViewsWithIds.put(R$id.acceptContainer, 4);
        sViewsWithIds.put(R$id.left_guideline, 5);
        sViewsWithIds.put(R$id.right_guideline, 6);
        sViewsWithIds.put(R$id.disclaimer, 7);
    }
    // listeners
    public OnClickListenerImpl mCallbackOnAcceptClickedAndroidViewViewOnClickListener;

    public IncludeTermsOfServiceContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no includes, so null is passed in their place, and the array holds 8 slots to
        // cover indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private IncludeTermsOfServiceContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.dradatro.android.ui.components.button.RtButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        this.accept.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so a full invalidate reruns the listener block even
                // when no callback has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable, matching the id setCallback notifies; any other id returns
        // false.
        if (1 == variableId) {
            setCallback((com.dradatro.android.login.termsofservice.AcceptTermsOfServiceCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.dradatro.android.login.termsofservice.AcceptTermsOfServiceCallback callback) {
        this.mCallback = callback;
        synchronized(this) {
            // Bit 0x1 also lies in mask 0x3, so setting the callback, including setting it to
            // null, re-binds the accept button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.login.termsofservice.AcceptTermsOfServiceCallback callback = mCallback;
        android.view.View.OnClickListener callbackOnAcceptClickedAndroidViewViewOnClickListener = null;

        // With a null callback the local listener stays null, and the next block clears the accept
        // button's click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            if (callback != null) {
                // read callback::onAcceptClicked(android.view.View)
                if (mCallbackOnAcceptClickedAndroidViewViewOnClickListener == null) {
                    // The listener is built once and reused; a new callback only replaces its
                    // value.
                    mCallbackOnAcceptClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                mCallbackOnAcceptClickedAndroidViewViewOnClickListener.value = callback;
                callbackOnAcceptClickedAndroidViewViewOnClickListener = mCallbackOnAcceptClickedAndroidViewViewOnClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same mask triggers this step, so a listener is either set or, when null,
            // removed.
            this.accept.setOnClickListener(callbackOnAcceptClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * value is assigned only from a non-null callback before the listener is attached, so
         * onClick forwards the clicked view to that callback.
         */
        public com.dradatro.android.login.termsofservice.AcceptTermsOfServiceCallback value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onAcceptClicked(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
