/*
 * Concrete binding for the phone login layout. A static table assigns slot numbers to four view
 * ids, and the public constructor has ViewDataBinding.mapBindings fill a five-slot array from the
 * inflated view. The private constructor hands those slots to the base class and keeps slot 0 as
 * the root FrameLayout. No binding expressions run here, so the binding cycle only changes
 * dirtyFlags: invalidateAll marks it dirty and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.dradatro.R;
import com.dradatro.android.login.dradatro.login.ui.PasswordLoginView;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;
import com.dradatro.android.ui.phonenumber.PhoneNumberInput;

public class FragmentPhoneLoginBindingImpl extends FragmentPhoneLoginBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    @NonNull
    public final FrameLayout rootLayout;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
        // ids take 1 to 4, and these numbers must match the casts in the private constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.phone_fragment_layout, 1);
        sparseIntArray.put(R.id.phone, 2);
        sparseIntArray.put(R.id.pw_login, 3);
        sparseIntArray.put(R.id.progress, 4);
    }

    public FragmentPhoneLoginBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots are the root plus the four ids in viewsWithIds; includedLayouts is null
        // because no included layouts are mapped.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, includedLayouts, viewsWithIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private FragmentPhoneLoginBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots follow viewsWithIds: 2 is the phone input, 1 the phone_fragment_layout
        // LinearLayout, 4 the progress NoTouchFrameLayout and 3 the pw_login view. Changing a
        // number in the static table without changing the matching cast fails with
        // ClassCastException.
        super(dataBindingComponent, view, 0, (PhoneNumberInput) bindings[2], (LinearLayout) bindings[1], (NoTouchFrameLayout) bindings[4], (PasswordLoginView) bindings[3]);
        // All bits are set until invalidateAll below narrows the flags to 1.
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        // Drops the tag that mapBindings read from the root; setRootTag then stores this binding
        // on the view so it can be looked up from the view later.
        frameLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so running the bindings only clears the dirty state, under
            // the same lock that invalidateAll uses.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Requested after the lock is released; ViewDataBinding schedules the actual rebind.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
