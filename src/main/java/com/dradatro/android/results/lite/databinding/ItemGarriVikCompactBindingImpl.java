/*
 * Builds the binding for a two-slot item and drives a rebind cycle that binds no values.
 * mapBindings fills an array from the root and the id table, and the private constructor casts
 * those slots into fields. The dirty-flag methods then only schedule and clear the rebind.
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
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

/**
 * Compact progress-pics item: the RtCompactView root in slot 0 and the GarriVikCompactView in
 * slot 1; no expressions are bound.
 */
public class ItemGarriVikCompactBindingImpl extends ItemGarriVikCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The id is looked up under root and lands at index 1, which the constructor casts to
        // GarriVikCompactView.
        sViewIds.put(R.id.compact_view_progress_pics, 1);
    }
    @NonNull
    public final RtCompactView compactView;

    /**
     * Starts with every bit set. The constructor's invalidateAll call narrows it to bit 0, and
     * executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public ItemGarriVikCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size: index 0 is the root and index 1 comes from sViewIds. The null
        // means there are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private ItemGarriVikCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed up means no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (GarriVikCompactView) bindings[1]
            );
        this.compactView = (RtCompactView) bindings[0];
        this.compactView.setTag(null);
        // Stores this binding on the root so the library can find it again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
}
