package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ListItemGroupShareBindingImpl extends ListItemGroupShareBinding {

    public static final android.util.SparseIntArray viewIds;

    public long mDirtyFlags = -1L;

    public ListItemGroupShareBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Three slots: 0 is the root LinearLayout, 1 the image and 2 the name.
        Object[] objects = ViewDataBinding.o(bindingComponent, root, 3, null, viewIds);
        LinearLayout rootLayout = (LinearLayout) objects[0];
        // Type-checks bound views that are not kept as fields
        RtImageView image = (RtImageView) objects[1];
        TextView name = (TextView) objects[2];
        // The root from slot 0 becomes `layout`, so the tag cleared next is the root's.
        super(bindingComponent, root, rootLayout);
        this.layout.setTag(null);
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
            // One flag bit. A parent binding that includes this row calls k() here when it is
            // invalidated itself.
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        // No observed fields here. A parent's h() still reaches this binding's flags directly.
        return false;
    }

    static {
        // Slots must match the constructor casts: 1 has to be an RtImageView and 2 a TextView.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.image, 1);
        viewIds.put(com.dradatro.android.results.lite.R.id.name, 2);
    }
}
