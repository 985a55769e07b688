/*
 * Binds the overview link item, whose layout has only a FrameLayout root and no expressions.
 * Construction clears the root's tag, stores the binding on the root and schedules a pass that
 * only resets mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.zendesk.R;

public class ListItemGroupsOverviewArLinkBindingImpl extends ListItemGroupsOverviewArLinkBinding {

    public long mDirtyFlags = -1L;

    public ListItemGroupsOverviewArLinkBindingImpl(View root, DataBindingComponent bindingComponent) {
        // One slot and no id map, since only the root is bound.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ListItemGroupsOverviewArLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The superclass constructor takes the root first, so the component goes second here.
        super(root, bindingComponent);
        ((FrameLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is reported as unhandled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
