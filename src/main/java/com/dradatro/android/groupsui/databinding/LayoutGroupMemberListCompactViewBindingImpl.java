/*
 * Binds a layout that has more than one root view, so the constructors take an array of roots. Two
 * slots are mapped, the RecyclerView at 0 and the ProgressBar at 1, with no includes and no id
 * table. No variables or observable fields are bound, so executeBindings only clears the pending
 * flag.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutGroupMemberListCompactViewBindingImpl extends LayoutGroupMemberListCompactViewBinding  {

    // Total Invalidation Flags
    public long dirtyFlags = -1L;

    public LayoutGroupMemberListCompactViewBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // The value 2 is the slot count for the two root views; both tables are null because
        // nothing is included and no view is looked up by id.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }
    private LayoutGroupMemberListCompactViewBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root view; the other roots are tagged by setRootTag
        // below.
        super(bindingComponent, roots[0], 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.memberList.setTag(null);
        this.progressBar.setTag(null);
        // Tags every root in the array with this binding, rather than only roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single pending bit, which is cleared only by executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        // Reports success for any variableId, although nothing is stored.
        return variableSet;
    }
}
