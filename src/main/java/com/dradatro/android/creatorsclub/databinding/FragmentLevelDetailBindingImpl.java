/*
 * Binds the level-detail fragment layout to typed view fields without any data variables. The
 * static table maps eight view ids to slots in a nine-entry bindings array, the public constructor
 * collects the views into that array, and the private constructor hands each slot to the
 * superclass with its view type. A dirty-flag field tracks whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it because no
 * expressions are bound.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dradatro.android.creatorsclub.R;
import com.dradatro.android.ui.collapsingtoolbar.RtCollapsingToolbarLayout;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class FragmentLevelDetailBindingImpl extends FragmentLevelDetailBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending; it is -1 after construction, set to 1 by invalidateAll
     * and reset to 0 by executeBindings, all under the object's lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // Each id maps to its slot in the bindings array; slot 0 has no entry here and is read by
        // the constructor as the CoordinatorLayout root.
        sparseIntArray.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.collapsingToolbarLayout, 2);
        viewIdMap.put(R.id.headerImage, 3);
        viewIdMap.put(R.id.gradientView, 4);
        viewIdMap.put(R.id.headerLockedStatus, 5);
        viewIdMap.put(R.id.appBarGradientView, 6);
        viewIdMap.put(R.id.includeToolbar, 7);
        viewIdMap.put(R.id.rewardList, 8);
    }

    public FragmentLevelDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The array size 9 covers slots 0 through 8, which the private constructor reads.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewIdMap));
    }

    private FragmentLevelDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[6], (AppBarLayout) bindings[1], (RtCollapsingToolbarLayout) bindings[2], (FrameLayout) bindings[4], (RtImageView) bindings[3], (TextView) bindings[5], (Toolbar) bindings[7], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[8]);
        this.dirtyFlags = -1;
        this.coordinatorLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
