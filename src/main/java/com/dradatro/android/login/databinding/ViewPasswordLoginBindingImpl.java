/*
 * Binds a layout that has several root views rather than one. mapBindings fills a four-slot array
 * from all roots together. Only the edit text is found by ID; the other three views land in slots
 * 0 to 2 by their layout tags. The constructor casts the slots, clears those tags, registers the
 * binding on every root and marks itself dirty.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;

import com.dradatro.android.login.R;

public class ViewPasswordLoginBindingImpl extends ViewPasswordLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the edit text is looked up by ID, in slot 3; slots 0 to 2 are filled by the tagged
        // views.
        sViewsWithIds.put(R.id.password_login_edit_text, 3);
    }

    public ViewPasswordLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four slots: the input layout in 0, the secondary button in 1, the primary button in 2,
        // and the edit text in 3.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private ViewPasswordLoginBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the binding's root, so roots must hold at least one view.
        super(bindingComponent, roots[0]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[2]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[1]
            , (AppCompatEditText) bindings[3]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[0]
        );
        // Clears the marker tags on the three tagged views; the edit text was found by ID and
        // carries none.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.passwordInputLayout.setTag(null);
        // the layout has several root views, each one is tagged with this binding
        for (View root : roots) {
            root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        }
        // Runs after every root is tagged, so the pending rebind applies to a fully registered
        // binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only reached after executeBindings has reset the dirty flag to zero.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
