/*
 * Implements the participant item binding without any variables, so the binding only tracks
 * whether a rebind is pending. The constructor collects the item's views, registers itself on the
 * root view and marks everything dirty. executeBindings then just clears the flag, because there
 * is nothing to copy into the views.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;

public class ListItemEventParticipantBindingImpl extends ListItemEventParticipantBinding {
    /**
     * Maps view ids to slots in the bindings array; slot 0 is left for the root layout.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        viewIdToIndex.put(R.id.image, 1);
        viewIdToIndex.put(com.dradatro.android.results.lite.R.id.name, 2);
        viewIdToIndex.put(com.dradatro.android.results.lite.R.id.role, 3);
    }

    public ListItemEventParticipantBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // mapBindings fills an array of 4 slots: the root goes at 0 and the image, name and role
        // views at 1 to 3, as given by viewIdToIndex.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIdToIndex));
    }

    private ListItemEventParticipantBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key, so it can be retrieved from
        // the view later.
        view.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
