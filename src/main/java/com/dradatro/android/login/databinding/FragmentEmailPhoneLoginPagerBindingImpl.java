/*
 * Builds the pager binding from an inflated view tree. A static table assigns view IDs to array
 * slots, the constructor casts each slot to its view type and hands it to the parent, then marks
 * the binding dirty. With no variables or expressions, a rebind only clears that flag.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.login.R;

public class FragmentEmailPhoneLoginPagerBindingImpl extends FragmentEmailPhoneLoginPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root container is slot 0 without an ID entry; the tab strip takes slot 1 and the
        // pager slot 2, matching the casts in the private constructor, so changing a number here
        // means changing its cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_pager_tabs, 1);
        sViewsWithIds.put(R.id.login_pager, 2);
    }

    public FragmentEmailPhoneLoginPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, the root plus two ID-mapped views; mapBindings walks the tree under root
        // and returns the views in slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentEmailPhoneLoginPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ViewPager) bindings[2]
            , (LinearLayout) bindings[0]
            , (TabLayout) bindings[1]
        );
        // Clears the layout's marker tag on the root container now that it has been bound.
        this.linearLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One dirty bit covers the whole layout; requestRebind then schedules
                // executeBindings, which clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every variable ID is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
