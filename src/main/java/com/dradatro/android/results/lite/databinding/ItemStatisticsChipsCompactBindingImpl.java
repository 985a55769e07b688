/*
 * Binds the statistics-chips item. The RtCompactView root at index 0 and the StatisticsChipsView
 * found by id at index 1 both go to the superclass, which holds compactView. The rebind cycle only
 * moves mDirtyFlags between 1 and 0, because no expressions or observers exist.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

public class ItemStatisticsChipsCompactBindingImpl extends ItemStatisticsChipsCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // view_statistics_chips takes index 1, the second argument passed to the superclass.
        sViewIds.put(R.id.view_statistics_chips, 1);
    }

    /**
     * Shared by the synchronized blocks below. It is non-zero while a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    public ItemStatisticsChipsCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root fills index 0 and the one id fills index 1, so two slots are needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private ItemStatisticsChipsCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RtCompactView) bindings[0]
            , (StatisticsChipsView) bindings[1]
            );
        // compactView is the superclass field set from slot 0, so this clears the root's tag.
        this.compactView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves one rebind pending after construction.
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
        // No observers were registered (count 0), so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
