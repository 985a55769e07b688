/*
 * Binds the multiple-plans list item. mapBindings places the FrameLayout root at index 0, kept
 * here, and the MultiplePlansView found by id at index 1, passed to the superclass. The dirty-flag
 * methods run a rebind that sets no view values.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.main.plantab.overview.view.MultiplePlansView;
import com.dradatro.android.results.lite.R;

public class ListItemMultiplePlansBindingImpl extends ListItemMultiplePlansBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // multiple_plan_view maps to index 1, the slot cast to MultiplePlansView below.
        sViewIds.put(R.id.multiple_plan_view, 1);
    }
    @NonNull
    public final android.widget.FrameLayout frameLayout;

    /**
     * Starts at -1 and is set to 1 by the constructor. Any non-zero value means a rebind is
     * pending.
     */
    public long mDirtyFlags = -1L;

    public ListItemMultiplePlansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root and index 1 for the looked-up view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private ListItemMultiplePlansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MultiplePlansView) bindings[1]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // Frees the root's tag once mapBindings no longer needs it.
        this.frameLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves a rebind pending, so hasPendingBindings reports true until executeBindings resets
        // the flags.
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
        // No observers were registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
