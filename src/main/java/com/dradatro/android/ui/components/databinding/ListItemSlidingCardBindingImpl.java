/*
 * Concrete binding for the sliding card layout, which has no variables to bind. The constructor
 * maps the single view, records the binding on the root and requests a rebind, while
 * executeBindings only clears the dirty flag.
 */
package com.dradatro.android.ui.components.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemSlidingCardBindingImpl extends ListItemSlidingCardBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = null;
    /**
     * Starts at -1 with all bits set, so the binding counts as pending until the first
     * executeBindings sets it to 0.
     */
    public long dirtyFlags = -1;

    public ListItemSlidingCardBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings scans the view for one slot, with no included layouts and no id table, and
        // slot 0 is the root CardView.
        super(dataBindingComponent, view, 0, (CardView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, includedLayouts, viewIds)[0]);
        this.cardView.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock before requestRebind schedules the work, so
            // hasPendingBindings reports true in the meantime.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any id and value without storing anything, since nothing here reads a variable.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
