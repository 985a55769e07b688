/*
 * Binds a coordinator-layout root that contains an included empty-state layout. The static setup
 * registers that include at slot 1 under the root (slot 0) and maps the recycler view to slot 2
 * and the error view to slot 3. mapBindings therefore returns a four-slot array whose slot 1 is
 * already an IncludeGroupsOverviewEmptyStateBinding. The dirty flag uses value 2 for a full
 * invalidation and value 1 for a change reported by the include. Rebinding, pending checks and
 * invalidation all pass on to the include.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public class FragmentGroupsOverviewBindingImpl extends FragmentGroupsOverviewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        String[] layouts = {"include_groups_overview_empty_state"};
        // Index 0 means the include sits directly under the root view; the parallel arrays give
        // its slot (1) and the layout inflated for it.
        sIncludes.setIncludes(0,
                layouts,
                new int[]{1},
                new int[]{R.layout.include_groups_overview_empty_state});

        sViewsWithIds = new SparseIntArray();
        ((SparseIntArray) sViewsWithIds).put(R.id.recycler_view, 2);
        ((SparseIntArray) sViewsWithIds).put(R.id.error_include, 3);
    }

    public FragmentGroupsOverviewBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                sIncludes,
                sViewsWithIds
        ));
    }

    private FragmentGroupsOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (IncludeGroupsOverviewEmptyStateBinding) bindings[1],
                (RtEmptyStateView) bindings[3],
                (RecyclerView) bindings[2]
        );
        if (emptyStateInclude != null) {
            // Links the include to this binding so that the include's rebind requests go through
            // the parent.
            setContainedBinding(this.emptyStateInclude);
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs after the parent's flags are cleared, so the include's own pending bindings are
        // executed in the same pass.
        executeBindingsOn(this.emptyStateInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyStateInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.emptyStateInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        IncludeGroupsOverviewEmptyStateBinding otherBinding = (IncludeGroupsOverviewEmptyStateBinding) object;
        // Field id 0 means the whole observed object changed. For example, flags of 2 after
        // invalidateAll become 2 | 1 = 3 here, and executeBindings later resets them to 0.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
