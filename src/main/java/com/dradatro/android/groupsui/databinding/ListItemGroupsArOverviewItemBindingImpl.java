/*
 * Binds a groups overview item laid out in a ConstraintLayout. Six slots map the root and five
 * id-mapped views; three of these go to the superclass, while the arrow image and the divider are
 * only type-checked. The root's tag is cleared, the binding is stored on the root and a first pass
 * is scheduled; with no expressions, that pass just clears mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class ListItemGroupsArOverviewItemBindingImpl extends ListItemGroupsArOverviewItemBinding {

    public static final android.util.SparseIntArray viewIds;

    public long mDirtyFlags = -1L;

    public ListItemGroupsArOverviewItemBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots: the root at 0 plus ids 1 to 5 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private ListItemGroupsArOverviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The superclass gets slot 1 (image id) as loadingImageView, slot 3 (member_count id) as
        // arrowIcon and slot 2 (name id) as memberCount.
        super(bindingComponent, root, (LoadingImageView) objects[1], (TextView) objects[3],
                (TextView) objects[2]);
        // Type-checks bound views that are not kept as fields
        ImageView arrow = (ImageView) objects[4];
        View divider = (View) objects[5];
        ((ConstraintLayout) objects[0]).setTag(null);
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
        return false;
    }

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.image, 1);
        viewIds.put(com.dradatro.android.results.lite.R.id.name, 2);
        viewIds.put(com.dradatro.android.results.lite.R.id.member_count, 3);
        viewIds.put(com.dradatro.android.results.lite.R.id.arrowIcon, 4);
        viewIds.put(com.dradatro.android.results.lite.R.id.divider, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
