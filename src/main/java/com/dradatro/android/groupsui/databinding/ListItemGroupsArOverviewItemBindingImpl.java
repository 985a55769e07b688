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
        // Six slots: 0 is the root ConstraintLayout, and 1 to 5 come from viewIds.
        Object[] objects = ViewDataBinding.o(bindingComponent, root, 6, null, viewIds);
        // Type-checks bound views that are not kept as fields
        ImageView arrow = (ImageView) objects[4];
        View divider = (View) objects[5];
        // Fields take slots 1, 3 and 2 in that order. Slots 4 and 5 are only cast.
        super(bindingComponent, root, (LoadingImageView) objects[1], (TextView) objects[3],
                (TextView) objects[2]);
        ((ConstraintLayout) objects[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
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
        // No observed fields, so this always returns false.
        return false;
    }

    static {
        // Each slot number must match a cast in the constructor. Moving one changes which view a
        // field receives.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.image, 1);
        viewIds.put(com.dradatro.android.results.lite.R.id.name, 2);
        viewIds.put(com.dradatro.android.results.lite.R.id.member_count, 3);
        viewIds.put(com.dradatro.android.results.lite.R.id.arrowIcon, 4);
        viewIds.put(com.dradatro.android.results.lite.R.id.divider, 5);
    }
}
