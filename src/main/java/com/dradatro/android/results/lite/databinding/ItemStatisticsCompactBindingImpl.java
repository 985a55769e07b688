/*
 * Binds a compact statistics list item: it finds twelve child views by id plus the root compact
 * view, passes all thirteen to the base class in the order it expects, and tracks pending work
 * with one dirty flag. There are no variables, so executing bindings only clears the flag.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.barchart.BarChart;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

public class ItemStatisticsCompactBindingImpl extends ItemStatisticsCompactBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so work is pending until executeBindings first sets it to 0; invalidateAll sets
     * it back to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        // Each id maps to a slot in the bindings array; slot 0 is left for the root, which needs
        // no entry here.
        sViewsWithIds.put(2131429871, 1);
        sViewsWithIds.put(2131429883, 2);
        sViewsWithIds.put(2131429884, 3);
        sViewsWithIds.put(2131429877, 4);
        sViewsWithIds.put(2131429874, 5);
        sViewsWithIds.put(2131429873, 6);
        sViewsWithIds.put(2131429876, 7);
        sViewsWithIds.put(2131429875, 8);
        sViewsWithIds.put(2131429864, 9);
        sViewsWithIds.put(2131429865, 10);
        sViewsWithIds.put(2131429867, 11);
        sViewsWithIds.put(2131429866, 12);
    }

    public ItemStatisticsCompactBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 13 is the array size: the root plus the twelve mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, null, sViewsWithIds));
    }

    private ItemStatisticsCompactBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The cast order follows the base constructor's parameter order, not the slot order, so
        // slot 11 is the bar chart, slot 1 the constraint layout and slot 0 the compact root.
        super(dataBindingComponent, view, 0, (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[12], (BarChart) bindings[11], (ConstraintLayout) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[4], (RtCompactView) bindings[0], (TextView) bindings[2], (TextView) bindings[3]);
        // Clears the root's tag before setRootTag ties the view to this binding.
        this.compactView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id without storing it, since the layout declares none.
        return true;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // With no observable fields, no change causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
