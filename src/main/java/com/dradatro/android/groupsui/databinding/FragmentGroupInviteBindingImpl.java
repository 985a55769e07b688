/*
 * Data binding for the FragmentGroupInvite layout, which includes the list_item_group_share layout
 * as groupRequestShare. mapBindings fills 7 slots: the root LinearLayout at 0, the included
 * binding at 1 and five views at 2 to 6. Pending state spans both bindings: l() marks this one
 * dirty and calls l() on the included one, f() clears this one and calls g() on it, and
 * hasPendingBindings reports true if either is pending. A change on the included binding sets bit
 * 1 of mDirtyFlags.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.groupsui.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public class FragmentGroupInviteBindingImpl extends FragmentGroupInviteBinding {

    /**
     * Declares that the root, slot 0, includes list_item_group_share, whose binding goes into slot
     * 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until l() in the constructor replaces it with 2.
     */
    public long mDirtyFlags = -1;
    public final LinearLayout mboundView0;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"list_item_group_share"}, new int[]{1}, new int[]{R.layout.list_item_group_share});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.search_field, 3);
        sViewsWithIds.put(R.id.user_list, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.error_include, 6);
    }

    public FragmentGroupInviteBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentGroupInviteBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 1 declares one observed field, the included binding at field id 0, which
        // onFieldChange handles.
        super(dataBindingComponent, view, 1, (RtEmptyStateView) objArr[6], (ProgressBar) objArr[5], (EditText) objArr[3], (ImageView) objArr[2], (ListItemGroupShareBinding) objArr[1], (RecyclerView) objArr[4]);
        this.mboundView0 = (LinearLayout) objArr[0];
        this.mboundView0.setTag(null);
        ViewDataBinding binding = this.groupRequestShare;
        if (binding != null) {
            // Mark the included binding as contained by this one.
            binding.l = this;
        }
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks this binding and the included one pending and requests a rebind.
        l();
    }

    @Override
    public void f() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Clearing only this binding's flags does not end the pending state, because
        // hasPendingBindings also asks the included binding.
        this.groupRequestShare.g();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending included binding makes this binding pending too.
        if (this.groupRequestShare.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized (this) {
            // Example: l() sets 2, and a later change on the included binding ORs in 1, giving 3.
            this.mDirtyFlags = 2;
        }
        this.groupRequestShare.l();
        t();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Field id 0 is the only field declared to the superclass; every other id is ignored.
        if (i != 0) {
            return false;
        }
        return onChangeGroupRequestShare((ListItemGroupShareBinding) obj, i2);
    }

    private boolean onChangeGroupRequestShare(ListItemGroupShareBinding listItemGroupShareBinding, int i) {
        // Only change id 0 marks this binding dirty, setting bit 1 and returning true. Other ids
        // leave the flags alone.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
