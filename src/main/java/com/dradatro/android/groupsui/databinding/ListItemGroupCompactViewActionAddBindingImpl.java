/*
 * Binds a linear-layout-rooted list item. The id table maps an icon to slot 1 and the text to slot
 * 2. mapBindings fills a three-slot array, and the private constructor hands only slot 2 to the
 * base class. Construction ends with invalidateAll, which sets the dirty flag to 1 and schedules a
 * rebind. executeBindings resets the flag to 0 and updates no views, because the layout has no
 * variables.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;

public class ListItemGroupCompactViewActionAddBindingImpl extends ListItemGroupCompactViewActionAddBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        ((SparseIntArray) sViewsWithIds).put(R.id.icon, 1);
        ((SparseIntArray) sViewsWithIds).put(R.id.text, 2);
    }

    public ListItemGroupCompactViewActionAddBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                3,
                null,
                sViewsWithIds
        ));
    }

    private ListItemGroupCompactViewActionAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the icon, is located during mapping but not kept in any field.
        super(bindingComponent, root,
                (TextView) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no field change needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
