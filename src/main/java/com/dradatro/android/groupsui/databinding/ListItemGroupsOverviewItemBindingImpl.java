/*
 * Binds a groups overview item. Six slots map the FrameLayout root and five id-mapped views, which
 * are handed to the superclass fields in its own parameter order. The root's tag is cleared, the
 * binding is stored on the root and a pass is scheduled; with no expressions, the pass only resets
 * mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class ListItemGroupsOverviewItemBindingImpl extends ListItemGroupsOverviewItemBinding {

    public static final android.util.SparseIntArray viewIds;

    public long mDirtyFlags = -1L;

    public ListItemGroupsOverviewItemBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots: the root at 0 plus ids 1 to 5 as put in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private ListItemGroupsOverviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot order differs from field order: imageView gets slot 4 (join_button id), progressBar
        // slot 5 (join_progress_bar), joinButton slot 3 (member_count) and memberCount slot 2
        // (name).
        super(bindingComponent, root, (LoadingImageView) objects[1], (ImageView) objects[4],
                (ProgressBar) objects[5], (TextView) objects[3], (TextView) objects[2]);
        ((FrameLayout) objects[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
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
        // No fields are observed, so changes are never handled here.
        return false;
    }

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.image, 1);
        viewIds.put(com.dradatro.android.results.lite.R.id.name, 2);
        viewIds.put(com.dradatro.android.results.lite.R.id.member_count, 3);
        viewIds.put(com.dradatro.android.results.lite.R.id.join_button, 4);
        viewIds.put(com.dradatro.android.results.lite.R.id.join_progress_bar, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
