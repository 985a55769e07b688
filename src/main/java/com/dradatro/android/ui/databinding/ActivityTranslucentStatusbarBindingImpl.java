/*
 * Concrete binding for a FrameLayout root that includes the toolbar layout. Static tables put the
 * include's binding in slot 1 and the container id in slot 2 of a three-slot array; the
 * constructor takes slot 1 as toolbarBinding and registers it as contained. dirtyFlags, guarded by
 * this object's lock, uses bit 2 for full invalidation and bit 1 for a toolbar binding change;
 * executeBindings clears it and passes execution down to the toolbar binding.
 */
package com.dradatro.android.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding;
import com.dradatro.android.zendesk.R;

public class ActivityTranslucentStatusbarBindingImpl extends ActivityTranslucentStatusbarBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // Three slots: the root at 0 declares the include, whose binding lands at 1.
        IncludedLayouts includedLayouts2 = new IncludedLayouts(3);
        includedLayouts = includedLayouts2;
        includedLayouts2.setIncludes(0, new String[]{"include_toolbar_binding"}, new int[]{1}, new int[]{R.layout.include_toolbar_binding});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(com.google.android.material.R.id.container, 2);
    }

    public ActivityTranslucentStatusbarBindingImpl(final View view, final DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, viewIdMap));
    }

    private ActivityTranslucentStatusbarBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, (IncludeToolbarBindingBinding) bindings[1]);
        // All bits set until invalidateAll() at the end replaces them with 2.
        this.dirtyFlags = -1L;
        final FrameLayout container = (FrameLayout) bindings[2];
        setContainedBinding(this.toolbarBinding);
        ((FrameLayout) bindings[0]).setTag(null);
        // Tags the root with this binding under the dataBinding id, where data binding looks it
        // up.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so a change arriving
            // meanwhile sets fresh bits.
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The child is asked outside the lock, only after this binding's own flags read clean.
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Field 0 is the toolbar binding; only its fieldId 0 sets bit 1, and any other change
        // returns false.
        if (0 == localFieldId) {
            final IncludeToolbarBindingBinding includeToolbarBindingBinding = (IncludeToolbarBindingBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
