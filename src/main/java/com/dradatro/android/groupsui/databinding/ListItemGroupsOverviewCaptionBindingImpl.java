/*
 * Binds the overview caption item, whose root includes the compact add-action layout as a nested
 * binding. Construction maps five slots, with slot 1 built from includedLayouts and slots 2 to 4
 * from viewIds, makes this binding the nested one's container and schedules a pass. Invalidation,
 * pending checks and execution cascade to the nested binding, and a field-0 change from it sets
 * bit 0 of mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;

public class ListItemGroupsOverviewCaptionBindingImpl extends ListItemGroupsOverviewCaptionBinding {

    /**
     * Root slot 0 includes list_item_group_compact_view_action_add, which is bound into slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final android.util.SparseIntArray viewIds;

    public long mDirtyFlags = -1L;

    public ListItemGroupsOverviewCaptionBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Five slots: the root, the included binding, then the text, progress_bar and
        // text_empty_state ids at 2 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private ListItemGroupsOverviewCaptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot 2 (text id) becomes textView, slot 3 progressBar and slot 4 (text_empty_state id)
        // textEmptyState.
        super(bindingComponent, root, (ListItemGroupCompactViewActionAddBinding) objects[1],
                (ProgressBar) objects[3], (TextView) objects[2], (TextView) objects[4]);
        ViewDataBinding actionAdd = this.actionAddBinding;
        // Makes this binding the container of the nested one.
        setContainedBinding(actionAdd);
        ((LinearLayout) objects[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(this.actionAddBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in the nested binding counts as pending here too.
        if (this.actionAddBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 stands for a full invalidation; bit 0 is set only by onChangeActionAddBinding.
            mDirtyFlags = 2L;
        }
        // Propagates the invalidation so the included layout is also marked for rebinding.
        this.actionAddBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is actionAddBinding; other ids fall through to false.
                return onChangeActionAddBinding((ListItemGroupCompactViewActionAddBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionAddBinding(ListItemGroupCompactViewActionAddBinding actionAdd,
                                             int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0 and reports the change; any other field id, such as 3, returns
            // false and leaves the flags alone.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0,
                new String[]{"list_item_group_compact_view_action_add"},
                new int[]{1},
                new int[]{R.layout.list_item_group_compact_view_action_add});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.bumptech.glide.R.id.text, 2);
        viewIds.put(R.id.progress_bar, 3);
        viewIds.put(R.id.text_empty_state, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
