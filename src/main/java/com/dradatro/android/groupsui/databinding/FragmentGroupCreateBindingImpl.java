/*
 * Maps a scroll-view-rooted layout onto FragmentGroupCreateBinding. The static table assigns the
 * image to slot 1 and the three input fields to slots 2 to 4. mapBindings fills a five-slot array
 * from the view tree, and the private constructor passes the slots to the base class. With no
 * variables or observed fields, the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.components.inputfield.RtInputField;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class FragmentGroupCreateBindingImpl extends FragmentGroupCreateBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        ((SparseIntArray) sViewsWithIds).put(R.id.image, 1);
        ((SparseIntArray) sViewsWithIds).put(com.dradatro.android.results.lite.R.id.input_group_name, 2);
        ((SparseIntArray) sViewsWithIds).put(com.dradatro.android.results.lite.R.id.input_group_description, 3);
        ((SparseIntArray) sViewsWithIds).put(com.dradatro.android.results.lite.R.id.input_group_see_more_link, 4);
    }

    public FragmentGroupCreateBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                null,
                sViewsWithIds
        ));
    }

    private FragmentGroupCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 goes to
        // description and slot 2 to name, so swapping them would put the name field into
        // description.
        super(bindingComponent, root,
                (LoadingImageView) bindings[1],
                (RtInputField) bindings[3],
                (RtInputField) bindings[2],
                (RtInputField) bindings[4]
        );
        ((ScrollView) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding on the root returns it.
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
        return variableSet;
    }
}
