/*
 * Binds the group member list item, whose layout includes the share row as a nested binding.
 * Construction maps six slots, with slot 1 built from includedLayouts, makes this binding the
 * nested one's container and schedules a pass. Invalidation, pending checks and execution all
 * cascade from this binding to the nested one, and a change the nested binding reports as local
 * field 0 sets bit 0 of mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class ListItemGroupMemberBindingImpl extends ListItemGroupMemberBinding {

    /**
     * Declares that the root in slot 0 includes list_item_group_share, which mapBindings binds
     * into slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final android.util.SparseIntArray viewIds;

    public long mDirtyFlags = -1L;

    public ListItemGroupMemberBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots: the root at 0, the included share binding at 1, and the four id-mapped views
        // at 2 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    private ListItemGroupMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, (LoadingImageView) objects[2], (ListItemGroupShareBinding) objects[1],
                (TextView) objects[3], (FrameLayout) objects[5], (ImageView) objects[4]);
        ViewDataBinding share = this.shareBinding;
        // Links the nested binding to this one so its rebind requests are routed through this
        // binding.
        setContainedBinding(share);
        ((LinearLayout) objects[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the nested binding's pending work as part of this binding's pass.
        executeBindingsOn(this.shareBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are 0.
        if (this.shareBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full invalidation, leaving bit 0 for changes from the nested binding.
            mDirtyFlags = 2L;
        }
        // Invalidates the nested binding too, so a full rebind reaches the share row.
        this.shareBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the nested share binding; any other id reports no change.
                return onChangeShareBinding((ListItemGroupShareBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShareBinding(ListItemGroupShareBinding share, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0 and returns true; any other field id leaves the flags
            // alone and returns false.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0,
                new String[]{"list_item_group_share"},
                new int[]{1},
                new int[]{R.layout.list_item_group_share});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.bumptech.glide.R.id.image, 2);
        viewIds.put(R.id.name, 3);
        viewIds.put(R.id.remove_button, 4);
        viewIds.put(R.id.progress_bar_container, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
