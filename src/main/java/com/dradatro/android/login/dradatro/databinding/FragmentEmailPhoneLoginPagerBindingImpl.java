/*
 * Concrete binding for the login pager with no variables or expressions. The constructor maps the
 * three views, clears the root's tag and runs invalidateAll, and executeBindings only resets the
 * dirty flag because there is nothing to bind.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dradatro.android.login.dradatro.R$id;

public class FragmentEmailPhoneLoginPagerBindingImpl extends FragmentEmailPhoneLoginPagerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root LinearLayout, and the tabs and pager take slots 1 and 2 by ID.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A single bit that is 1 after invalidateAll and 0 after executeBindings, and stays -1 until
     * the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R$id.tabs, 1);
        sViewsWithIds.put(R$id.pager, 2);
    }

    public FragmentEmailPhoneLoginPagerBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Three slots, for indices 0 to 2.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentEmailPhoneLoginPagerBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (ViewPager) bindings[2], (LinearLayout) bindings[0], (TabLayout) bindings[1]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any ID without storing anything, since this binding has no variables to
        // hold.
        return true;
    }

    @Override
    public void executeBindings() {
        // Still clears the flag under the lock, so hasPendingBindings reports false after a pass.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
