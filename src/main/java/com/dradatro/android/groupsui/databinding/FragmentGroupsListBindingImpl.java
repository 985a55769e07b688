/*
 * Builds FragmentGroupsListBinding from a frame-layout root. The id table puts the group list in
 * slot 1, the progress bar in 2 and the error view in 3. mapBindings fills a four-slot array, and
 * the private constructor casts the slots into the base fields. Without variables, executeBindings
 * only clears the dirty flag that invalidateAll set.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public class FragmentGroupsListBindingImpl extends FragmentGroupsListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        ((SparseIntArray) sViewsWithIds).put(R.id.group_list, 1);
        ((SparseIntArray) sViewsWithIds).put(R.id.progress_bar, 2);
        ((SparseIntArray) sViewsWithIds).put(R.id.error_include, 3);
    }

    public FragmentGroupsListBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The count 4 is one more than the highest slot index in sViewsWithIds (3), because slot 0
        // holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                null,
                sViewsWithIds
        ));
    }

    private FragmentGroupsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (error_include) feeds emptyState and slot 1 (group_list) feeds recyclerView.
        super(bindingComponent, root,
                (RtEmptyStateView) bindings[3],
                (RecyclerView) bindings[1],
                (ProgressBar) bindings[2]
        );
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true between an invalidateAll and the next executeBindings, since those are the only
     * writes to the flag in this class after construction.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
