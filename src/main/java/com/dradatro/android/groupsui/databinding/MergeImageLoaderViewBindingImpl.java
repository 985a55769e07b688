/*
 * Binds a layout whose top level is several sibling views rather than one root, as with a merge
 * tag. The constructor maps all of them together into two slots, stores this binding on every
 * top-level view and schedules a pass that only clears mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.zendesk.R;

public class MergeImageLoaderViewBindingImpl extends MergeImageLoaderViewBinding {

    public long mDirtyFlags = -1L;

    /**
     * Takes the array of top-level views; mapBindings walks each one, filling slot 0 with the
     * image view and slot 1 with the overlay view.
     */
    public MergeImageLoaderViewBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private MergeImageLoaderViewBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] objects) {
        // The first top-level view serves as this binding's root.
        super(bindingComponent, root[0], (ImageView) objects[0], (View) objects[1]);
        this.imageView.setTag(null);
        this.overlayView.setTag(null);
        // Every top-level view gets the tag, so the binding can be found from any of them.
        for (View r : root) r.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
