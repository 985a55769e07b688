/*
 * Data binding for the ListItemGroupInviteUser layout. mapBindings fills 6 slots: the root
 * FrameLayout at 0 and five mapped views at 1 to 5. The constructor passes the views to the
 * superclass, stores this binding on the root and calls l(). No expression is bound and no field
 * is observed, so mDirtyFlags is the only state: l() sets it to 1, f() clears it, and
 * hasPendingBindings reads it.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class ListItemGroupInviteUserBindingImpl extends ListItemGroupInviteUserBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit set until l() in the constructor sets 1.
     */
    public long mDirtyFlags = -1;
    public final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.invite_state, 3);
        sViewsWithIds.put(R.id.invite_button, 4);
        sViewsWithIds.put(R.id.container_progress_bar, 5);
    }

    public ListItemGroupInviteUserBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Six slots: root plus the five IDs in sViewsWithIds. Null means no included layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private ListItemGroupInviteUserBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The superclass takes the views in the order of slots 5, 1, 4, 3, 2, not in slot order,
        // so a change to the ID table must update these indices too.
        super(dataBindingComponent, view, 0, (FrameLayout) objArr[5], (LoadingImageView) objArr[1], (RtImageView) objArr[4], (TextView) objArr[3], (TextView) objArr[2]);
        this.mboundView0 = (FrameLayout) objArr[0];
        // Clears the root view's own tag. The next line stores this binding under the separate
        // dataBinding tag key.
        this.mboundView0.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        l();
    }

    @Override
    public void f() {
        synchronized (this) {
            // With nothing to bind, this only ends the pending state.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock that f() and l() write with.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void l() {
        synchronized (this) {
            // Set before t() runs, so the binding already reports pending.
            this.mDirtyFlags = 1;
        }
        t();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // The 0 passed to the superclass declares no observed fields, so no change is reported.
        return false;
    }
}
