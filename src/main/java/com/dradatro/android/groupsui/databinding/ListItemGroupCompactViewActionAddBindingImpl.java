package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;

public class ListItemGroupCompactViewActionAddBindingImpl extends ListItemGroupCompactViewActionAddBinding {
    /**
     * Slots: icon 1, text 2. Slot 0 is the outer LinearLayout. Nothing here reads slot 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        ((SparseIntArray) sViewsWithIds).put(R.id.icon, 1);
        ((SparseIntArray) sViewsWithIds).put(R.id.text, 2);
    }

    public ListItemGroupCompactViewActionAddBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Three slots, 0 to 2.
        this(bindingComponent, root, ViewDataBinding.o(
                bindingComponent,
                root,
                3,
                null,
                sViewsWithIds
        ));
    }

    private ListItemGroupCompactViewActionAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        // Runs last, so the text field is set before the flags are set to 1.
        k();
    }

    @Override
    public final void c() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        s();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
