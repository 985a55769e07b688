package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.results.util.ResultsUtils;

/**
 * A layout with several roots. It toggles the visibility of expandButton and expandedLayout from
 * expanded.
 */
public class ViewHistoryCompactBindingImpl extends ViewHistoryCompactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.expandedLayout, 1);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.expandButton, 3);
    }

    public ViewHistoryCompactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots[0] becomes the binding's root, and setRootTag tags every root with this binding.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private ViewHistoryCompactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (com.dradatro.android.ui.components.button.RtButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.expandButton.setTag(null);
        this.expandedLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and is covered by the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setExpanded(boolean Expanded) {
        // mExpanded is a primitive boolean, so it cannot be null and reads false until it is first
        // set.
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot of the flags and clears them under the lock; a setExpanded call
            // during binding schedules another pass.
            mDirtyFlags = 0;
        }
        boolean notExpanded = false;
        boolean expanded = mExpanded;

        // The two views always get opposite inputs: true sends true to expandedLayout and false to
        // expandButton, and false does the reverse.
        if ((dirtyFlags & 0x3L) != 0) {
            // read !expanded
            notExpanded = !expanded;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.expandButton.setVisibility(ResultsUtils.toVisibility(notExpanded));
            this.expandedLayout.setVisibility(ResultsUtils.toVisibility(expanded));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expanded
        flag 1 (0x2L): null
    flag mapping end*/
}
