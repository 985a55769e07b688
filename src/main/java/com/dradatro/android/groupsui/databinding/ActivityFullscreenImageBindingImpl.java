/*
 * Binds a layout rooted in a frame layout. The view-id table maps the image to slot 1 and the
 * toolbar to slot 2. The public constructor has the library walk the view tree into a three-slot
 * array, and the private constructor hands those slots to the base class. The binding holds no
 * variables, so the dirty flag only tracks whether a rebind is still scheduled: construction sets
 * it through invalidateAll, and executeBindings clears it.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;

public class ActivityFullscreenImageBindingImpl extends ActivityFullscreenImageBinding {
    /**
     * Keys are view ids and values are indexes into the array returned by mapBindings; slot 0
     * holds the root view, which the private constructor reads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so every bit counts as dirty; invalidateAll in the constructor narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        ((SparseIntArray) sViewsWithIds).put(R.id.image, 1);
        ((SparseIntArray) sViewsWithIds).put(com.dradatro.android.zendesk.R.id.toolbar, 2);
    }

    public ActivityFullscreenImageBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                3,
                null,
                sViewsWithIds
        ));
    }

    private ActivityFullscreenImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (Toolbar) bindings[2]
        );
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
