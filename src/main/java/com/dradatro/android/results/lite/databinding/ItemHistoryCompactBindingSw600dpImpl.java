/*
 * Binds the history item in the variant whose root is a CardView. mapBindings fills two slots: the
 * card at index 0, kept here, and the HistoryCompactView at index 1, passed to the superclass. The
 * flag methods only run an empty rebind, because nothing is bound to expressions.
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

public class ItemHistoryCompactBindingSw600dpImpl extends ItemHistoryCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The single looked-up id goes to index 1, matching the cast in the private constructor.
        sViewIds.put(R.id.compact_view_history, 1);
    }
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    /**
     * Guarded by the instance lock in every method that touches it. It starts at -1 and becomes 1
     * in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ItemHistoryCompactBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private ItemHistoryCompactBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HistoryCompactView) bindings[1]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Resets the slot-0 tag that mapBindings relied on, so the card's tag is free again.
        this.cardView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, because this layout has a single dirty state.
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
        // Clears the flags under the lock so hasPendingBindings turns false once this returns.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
