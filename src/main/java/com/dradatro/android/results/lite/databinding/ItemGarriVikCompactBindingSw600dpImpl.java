/*
 * Binds a progress-pics item whose root is a CardView. mapBindings puts the root at index 0 and
 * the GarriVikCompactView found by id at index 1. The superclass keeps index 1 and this class
 * keeps the card. No values are bound, so the dirty-flag methods only schedule and clear an empty
 * rebind.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.garrivik.compact.GarriVikCompactView;
import com.dradatro.android.results.lite.R;

public class ItemGarriVikCompactBindingSw600dpImpl extends ItemGarriVikCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.compact_view_progress_pics, 1);
    }
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    /**
     * Read and written only under synchronized(this). Any non-zero value makes hasPendingBindings
     * report true.
     */
    public long mDirtyFlags = -1L;

    public ItemGarriVikCompactBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private ItemGarriVikCompactBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (GarriVikCompactView) bindings[1]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag mapBindings used to find the root slot, so the view's ordinary tag is
        // free again.
        this.cardView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. requestRebind then asks the library to run
                // executeBindings later.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
            // With no expressions to evaluate, a rebind consists only of clearing the flags under
            // the same lock.
            mDirtyFlags = 0;
        }
    }
}
