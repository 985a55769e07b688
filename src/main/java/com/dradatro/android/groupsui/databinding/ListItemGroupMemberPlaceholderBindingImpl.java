package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.zendesk.R;

public class ListItemGroupMemberPlaceholderBindingImpl extends ListItemGroupMemberPlaceholderBinding {

    public long mDirtyFlags = -1L;

    public ListItemGroupMemberPlaceholderBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Only slot 0, the root LinearLayout, so no view id map is passed.
        Object[] objects = ViewDataBinding.o(bindingComponent, root, 1, null, null);
        super(root, bindingComponent);
        ((LinearLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            // A single bit covers the full rebind because there are no variables to track.
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so change notifications never make this binding dirty.
        return false;
    }
}
