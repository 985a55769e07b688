/*
 * Data binding for the ActivityTos layout. The static table places six view IDs in slots 1 to 6 of
 * the array filled by mapBindings, with the root ScrollView in slot 0. The constructor passes
 * these views to the superclass and stores this binding on the root. No expression is bound, so
 * mDirtyFlags is the only state: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;
import com.dradatro.android.network.groups.domain.GroupType;
import com.dradatro.android.ui.components.button.RtButton;

public class ActivityTosBindingImpl extends ActivityTosBinding {

    /**
     * Maps each view ID to its index in the array mapBindings returns.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so the binding reports pending work until invalidateAll() or executeBindings()
     * replaces the value.
     */
    public long mDirtyFlags = -1;
    public final ScrollView mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.txtInfo, 2);
        sViewsWithIds.put(R.id.checkTos, 3);
        sViewsWithIds.put(R.id.checkAdditonalOptIn, 4);
        sViewsWithIds.put(R.id.btnAccept, 5);
        sViewsWithIds.put(R.id.btnDecline, 6);
    }

    public ActivityTosBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Asks for 7 slots, the root plus the six mapped views. Null means no included layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private ActivityTosBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots 5 and 6 are cast to RtButton, 4 and 3 to CheckBox, and 2 and 1 to TextView. The 0
        // declares no observed fields, so onFieldChange never has work.
        super(dataBindingComponent, view, 0, (RtButton) objArr[5], (RtButton) objArr[6], (CheckBox) objArr[4], (CheckBox) objArr[3], (TextView) objArr[2], (TextView) objArr[1]);
        this.mboundView0 = (ScrollView) objArr[0];
        // Clears the root view's own tag. The next line stores this binding under the separate
        // dataBinding tag key.
        this.mboundView0.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the new binding pending and requests its first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only ends the pending state.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings and invalidateAll write with.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void setType(GroupType groupType) {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks bindings as pending before requestRebind() runs. executeBindings() later resets
            // the value to 0.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout reads no variable; setType is a no-op.
        return false;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // With no observed fields, no change is ever reported.
        return false;
    }
}
