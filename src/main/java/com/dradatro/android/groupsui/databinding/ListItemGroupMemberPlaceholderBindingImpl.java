/*
 * Binds the member placeholder item, whose layout has only a root view and no expressions. The
 * binding clears the root's tag, stores itself on the root, schedules one pass and tracks through
 * mDirtyFlags whether that pass is still pending.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.zendesk.R;

public class ListItemGroupMemberPlaceholderBindingImpl extends ListItemGroupMemberPlaceholderBinding {

    public long mDirtyFlags = -1L;

    public ListItemGroupMemberPlaceholderBindingImpl(View root, DataBindingComponent bindingComponent) {
        // One slot and no id map, because mapBindings only needs the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ListItemGroupMemberPlaceholderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The superclass constructor takes the root first and the component second, so the
        // arguments are passed in that order.
        super(root, bindingComponent);
        ((LinearLayout) objects[0]).setTag(null);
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
        // The layout observes nothing, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
