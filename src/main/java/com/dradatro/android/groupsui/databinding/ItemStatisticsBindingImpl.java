/*
 * Binds the statistics item layout, which declares no variables and no observable fields. The
 * constructor maps four view slots, stores itself as the root view's binding tag and marks itself
 * dirty. executeBindings then only clears that flag, because there are no values to write into the
 * views.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;

public class ItemStatisticsBindingImpl extends ItemStatisticsBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root FrameLayout; the id'd views take slots 1 to 3, which the private
        // constructor casts to ImageView and TextView.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.headline, 2);
        sViewsWithIds.put(R.id.text_label, 3);
    }
    // Total Invalidation Flags
    public long dirtyFlags = -1L;

    public ItemStatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped, with no included layouts, so null is passed in place of an
        // includes table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is bound, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the FrameLayout's own tag, which is separate from the dataBinding tag set on root
        // on the next line.
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single pending bit, so hasPendingBindings returns true until
                // executeBindings clears it.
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
        // Returns true for any variableId, even though no variable is stored.
        return variableSet;
    }
}
