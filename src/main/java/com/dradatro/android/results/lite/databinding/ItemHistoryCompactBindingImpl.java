/*
 * Binds the history item whose root is an RtCompactView. The root goes to index 0, and the
 * HistoryCompactView found by id goes to index 1 and is handed to the superclass. No field
 * observers exist, so only invalidateAll starts a rebind, and executeBindings finishes it by
 * zeroing the flags.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.history.compact.HistoryCompactView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

public class ItemHistoryCompactBindingImpl extends ItemHistoryCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // compact_view_history maps to index 1, so bindings[1] is the view the constructor casts
        // to HistoryCompactView.
        sViewIds.put(R.id.compact_view_history, 1);
    }
    @NonNull
    public final RtCompactView compactView;

    public long mDirtyFlags = -1L;

    public ItemHistoryCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests two slots, one for the root and one for the single id in sViewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private ItemHistoryCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HistoryCompactView) bindings[1]
            );
        this.compactView = (RtCompactView) bindings[0];
        this.compactView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves a rebind pending right after construction. hasPendingBindings stays true until
        // executeBindings resets the flags.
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
            // Non-zero from invalidateAll until executeBindings has run.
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
