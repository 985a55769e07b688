/*
 * Data binding for the ListItemGroupInviteCaption layout. mapBindings fills 2 slots: the root
 * FrameLayout at 0 and the text view, mapped from R.id.text, at 1. The constructor hands the
 * TextView to the base class, stores this binding on the root and calls invalidateAll. No
 * expression is bound, so mDirtyFlags is the only state, set to 1 by invalidateAll and cleared by
 * executeBindings.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;

public class ListItemGroupInviteCaptionBindingImpl extends ListItemGroupInviteCaptionBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit set until the constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1;
    public final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.text, 1);
    }

    public ListItemGroupInviteCaptionBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Two slots: root plus the one mapped view. Null means no included layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private ListItemGroupInviteCaptionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 0 declares no observed fields, so onFieldChange never reports a change.
        super(dataBindingComponent, view, 0, (TextView) objArr[1]);
        this.mboundView0 = (FrameLayout) objArr[0];
        // Clears the root view's own tag. The next line stores this binding under the separate
        // dataBinding tag key.
        this.mboundView0.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Makes the new binding pending and requests its first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, this only ends the pending state.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock that executeBindings and invalidateAll write with.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the value to 1, so hasPendingBindings() stays true until executeBindings() clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
