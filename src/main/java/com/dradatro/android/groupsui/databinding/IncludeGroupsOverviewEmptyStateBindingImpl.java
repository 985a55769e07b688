/*
 * Maps a linear-layout-rooted layout onto IncludeGroupsOverviewEmptyStateBinding. The id table
 * gives slots 1 to 4 to an image, the title, the description and the button. mapBindings fills a
 * five-slot array, and the private constructor passes slot 0 as layout along with slots 4, 3 and
 * 2. The binding has no variables, so executeBindings only resets the dirty flag that
 * invalidateAll sets.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.components.button.RtButton;

public class IncludeGroupsOverviewEmptyStateBindingImpl extends IncludeGroupsOverviewEmptyStateBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slot 1 (the image) is found during mapping, but no field receives it.
        sViewsWithIds = new SparseIntArray();
        ((SparseIntArray) sViewsWithIds).put(R.id.image, 1);
        ((SparseIntArray) sViewsWithIds).put(R.id.title, 2);
        ((SparseIntArray) sViewsWithIds).put(com.dradatro.android.results.lite.R.id.description, 3);
        ((SparseIntArray) sViewsWithIds).put(com.dradatro.android.results.lite.R.id.cta, 4);
    }

    public IncludeGroupsOverviewEmptyStateBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                null,
                sViewsWithIds
        ));
    }

    private IncludeGroupsOverviewEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                (LinearLayout) bindings[0],
                (RtButton) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]
        );
        // Slot 0 is the root itself, so this clears the root's plain tag before the binding is
        // stored under a keyed tag.
        this.layout.setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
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
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame lead to a single rebind.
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
