/*
 * Wires a frame-layout-rooted list layout into FragmentGroupMemberListBinding. The id table places
 * the overlay at slot 1, the member list at 2, the error view at 3 and the progress bar at 4.
 * mapBindings fills a five-slot array, and the private constructor casts each slot, wrapping slot
 * 1 in an IncludeGroupsShareLinkProgressOverlayBinding. The binding observes nothing, so its only
 * state is the dirty flag: invalidateAll sets it to 1 during construction, and executeBindings
 * resets it to 0.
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

public class FragmentGroupMemberListBindingImpl extends FragmentGroupMemberListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        ((SparseIntArray) sViewsWithIds).put(R.id.shareProgressOverlay, 1);
        ((SparseIntArray) sViewsWithIds).put(R.id.member_list, 2);
        ((SparseIntArray) sViewsWithIds).put(R.id.error_include, 3);
        ((SparseIntArray) sViewsWithIds).put(R.id.progress_bar, 4);
    }

    public FragmentGroupMemberListBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                null,
                sViewsWithIds
        ));
    }

    private FragmentGroupMemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The error_include slot (3) becomes emptyState, so the field name and the view id differ.
        super(
                bindingComponent,
                root,
                (RtEmptyStateView) bindings[3],
                (RecyclerView) bindings[2],
                (ProgressBar) bindings[4],
                // the share overlay view may be absent from the layout
                bindings[1] != null
                        ? new IncludeGroupsShareLinkProgressOverlayBinding((FrameLayout) bindings[1])
                        : null);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        // Marks the binding dirty and schedules the first executeBindings; hasPendingBindings
        // reports true until that runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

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
        // No observable fields are registered, so nothing can report a change here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
