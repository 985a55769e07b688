/*
 * Binds a round progress indicator built from an array of root views. mapBindings scans the whole
 * root array into two slots, and setRootTag tags each root with this binding. No variables are
 * bound, so executeBindings only clears the dirty flags.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.progressbar.circular.CircularProgressView;

public class ViewRoundProgressIndicatorBindingImpl extends ViewRoundProgressIndicatorBinding {

    public long dirtyFlags = -1L;

    public ViewRoundProgressIndicatorBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 2, null, null));
    }

    private ViewRoundProgressIndicatorBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // The first root becomes the binding root; slot 1 holds the image view and slot 0 the
        // progress view.
        super(dataBindingComponent, viewArr[0], 0, (AppCompatImageView) bindings[1], (CircularProgressView) bindings[0]);
        this.imageView.setTag(null);
        this.progressView.setTag(null);
        setRootTag(viewArr);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks a rebind as pending.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
