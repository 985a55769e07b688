package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.zendesk.R;

public class MergeImageLoaderViewBindingImpl extends MergeImageLoaderViewBinding {

    public long mDirtyFlags = -1L;

    /**
     * A merge layout has several top-level views, so they arrive as an array. root[0] is the one
     * handed to the base class.
     */
    public MergeImageLoaderViewBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        Object[] objects = ViewDataBinding.p(bindingComponent, root, 2, null);
        // The two views fill slots 0 and 1. There is no separate root slot here.
        super(bindingComponent, root[0], (ImageView) objects[0], (View) objects[1]);
        this.imageView.setTag(null);
        this.overlayView.setTag(null);
        // Every top-level view is tagged with this binding, not only root[0].
        for (View r : root) r.setTag(R.id.dataBinding, this);
        k();
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized (this) {
            // Bit 0 is the only flag, and setting it requests a full rebind.
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
