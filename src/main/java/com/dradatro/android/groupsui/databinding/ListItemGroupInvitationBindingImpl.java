/*
 * Binds the group invitation list item. The constructor has the data-binding runtime map the
 * inflated view tree into an eight-slot array, hands the seven id-mapped views to the superclass
 * fields, stores this binding on the root and schedules a first pass. The layout has no
 * expressions or variables, so a pass only clears mDirtyFlags, the single field that
 * invalidateAll, hasPendingBindings and executeBindings share under this object's lock.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class ListItemGroupInvitationBindingImpl extends ListItemGroupInvitationBinding {

    /**
     * Maps view ids to slots of the array that mapBindings returns; slot 0 is kept for the root,
     * so, for example, the name id lands in objects[2].
     */
    public static final android.util.SparseIntArray viewIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0, and
     * executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public ListItemGroupInvitationBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 8 is the array size: the root in slot 0 plus the seven slots put in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private ListItemGroupInvitationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The arguments follow the superclass parameter order, not slot order, so slot 6 (the
        // accept_button id) goes first and slot 1 (the image id) fourth.
        super(bindingComponent, root, (RtButton) objects[6], (LinearLayout) objects[4],
                (RtButton) objects[5], (LoadingImageView) objects[1], (TextView) objects[3],
                (TextView) objects[2], (ProgressBar) objects[7]);
        ((FrameLayout) objects[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding tag id so it can later be
        // looked up from that view.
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
        viewIds.put(com.dradatro.android.results.lite.R.id.invitation_text, 3);
        viewIds.put(com.dradatro.android.results.lite.R.id.button_container, 4);
        viewIds.put(com.dradatro.android.results.lite.R.id.decline_button, 5);
        viewIds.put(com.dradatro.android.results.lite.R.id.accept_button, 6);
        viewIds.put(com.dradatro.android.results.lite.R.id.progress_bar, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
