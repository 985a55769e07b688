/*
 * Concrete binding for the same layout. It maps the single ActionMenuView and tags the root. A
 * dirty flag tracks pending bindings; executing them only clears the flag, because no variables
 * are bound.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewPauseQuitWorkoutActionBindingImpl extends ViewPauseQuitWorkoutActionBinding {

    /**
     * Starts at -1, which is nonzero, so bindings read as pending until the constructor's
     * invalidateAll sets 1 and a later executeBindings resets it to 0.
     */
    public long dirtyFlags = -1;

    public ViewPauseQuitWorkoutActionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings collects one view and slot 0 is cast to ActionMenuView, so any other view
        // type there throws ClassCastException.
        super(dataBindingComponent, view, 0, (ActionMenuView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.actionMenuView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled, and the value is not stored.
        return true;
    }
}
