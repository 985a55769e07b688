/*
 * Binds the loading-more list item. The root and a progress bar are mapped into two slots, the
 * root's tag is cleared, the binding is stored on the root, and a first pass is scheduled; since
 * the layout has no expressions, that pass only clears mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;

public class ListItemGroupMembersLoadingMoreBindingImpl extends ListItemGroupMembersLoadingMoreBinding {

    public static final android.util.SparseIntArray viewIds;

    /**
     * All bits are set at creation; invalidateAll in the constructor sets it to 1, and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public ListItemGroupMembersLoadingMoreBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Two slots: the root at 0 and the progressBar id at 1, as put in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private ListItemGroupMembersLoadingMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root);
        // Type-checks a bound view that is not kept as a field
        ProgressBar progressBar = (ProgressBar) objects[1];
        ((FrameLayout) objects[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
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
        // requestRebind schedules executeBindings rather than running it at once, so
        // hasPendingBindings stays true until that pass runs.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.progressBar, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
