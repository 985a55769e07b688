/*
 * Concrete binding for the password login layout, which inflates to an array of root views instead
 * of a single one. The static table gives the password field slot 3, and mapBindings fills the
 * other three slots from tagged views. The private constructor passes all four slots to the base
 * class, with the first root view as its root. As in the phone login binding, the binding cycle
 * only changes dirtyFlags through invalidateAll, executeBindings and hasPendingBindings.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.dradatro.android.login.dradatro.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public class ViewPasswordLoginBindingImpl extends ViewPasswordLoginBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Only the password field is looked up by id; slots 0 to 2 are filled from views that
        // carry binding tags.
        sparseIntArray.put(R.id.password, 3);
    }

    public ViewPasswordLoginBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] viewArr) {
        // Four slots hold the three tagged views plus the password field, and the array form of
        // mapBindings searches across every root view.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 4, includedLayouts, viewsWithIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private ViewPasswordLoginBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // Slot order is 0 input layout, 1 login button, 2 forgot password button and 3 password
        // text field; viewArr[0] serves as the base class root.
        super(dataBindingComponent, viewArr[0], 0, (RtButton) bindings[2], (RtButton) bindings[1], (TextInputEditText) bindings[3], (RtTextInputLayout) bindings[0]);
        this.dirtyFlags = -1L;
        // Clears the binding tags that were read during mapping, on each of the three tagged
        // views.
        this.forgotPasswordButton.setTag(null);
        this.loginButton.setTag(null);
        this.passwordInputLayout.setTag(null);
        // Registers this binding on every root view in the array, not just the first.
        setRootTag(viewArr);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only resets the dirty state under the lock.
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
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
