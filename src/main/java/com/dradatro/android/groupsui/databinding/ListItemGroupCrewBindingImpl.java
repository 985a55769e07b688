/*
 * Builds ListItemGroupCrewBinding from a frame-layout root. The id table puts the image, name and
 * title in slots 1, 2 and 3. mapBindings fills a four-slot array, and the private constructor
 * passes those slots in the same order. The only state is the dirty flag, which is set during
 * construction and cleared when executeBindings runs.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class ListItemGroupCrewBindingImpl extends ListItemGroupCrewBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The starting value of -1 is overwritten with 1 by invalidateAll before the constructor
     * returns.
     */
    public long mDirtyFlags = -1L;

    static {
        ((SparseIntArray) sViewsWithIds).put(R.id.image, 1);
        ((SparseIntArray) sViewsWithIds).put(com.dradatro.android.results.lite.R.id.name, 2);
        ((SparseIntArray) sViewsWithIds).put(R.id.title, 3);
    }

    public ListItemGroupCrewBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                null,
                sViewsWithIds
        ));
    }

    private ListItemGroupCrewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LoadingImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]
        );
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores the binding on the root so DataBindingUtil.getBinding can return it from the view
        // alone.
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
        // Returns true for any variable id and value, and stores nothing.
        return variableSet;
    }
}
