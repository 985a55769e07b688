/*
 * Binds the inline in-app message item. The CardView root at index 0 and the
 * InlineInAppMessageView found by id at index 1 both go to the superclass, which holds cardView.
 * No expressions are bound, so the flag methods only schedule and clear a rebind.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.crm.views.InlineInAppMessageView;
import com.dradatro.android.results.lite.R;

public class ListItemInlineInAppMessageViewBindingImpl extends ListItemInlineInAppMessageViewBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The message view's id takes index 1, the second superclass argument.
        sViewIds.put(R.id.inline_inapp_message_view, 1);
    }

    public long mDirtyFlags = -1L;

    public ListItemInlineInAppMessageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the one looked-up id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private ListItemInlineInAppMessageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (InlineInAppMessageView) bindings[1]
            );
        // Clears the root's tag after mapBindings has read it.
        this.cardView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind only clears the flags, because no value is bound.
            mDirtyFlags = 0;
        }
    }
}
