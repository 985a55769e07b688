package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The root FrameLayout sits at slot 0. rtCompactView and slidingCardsView are placed by id into
 * slots 1 and 2. There are no expressions.
 */
public class ListItemWorkoutTabFeaturedSoldaVikViewBindingImpl extends ListItemWorkoutTabFeaturedSoldaVikViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.rtCompactView, 1);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.slidingCardsView, 2);
    }

    public ListItemWorkoutTabFeaturedSoldaVikViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots, one more than the highest id slot (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemWorkoutTabFeaturedSoldaVikViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.dradatro.android.ui.components.layout.compactview.RtCompactView) bindings[1]
            , (com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Only the root was tagged, so only its tag is cleared.
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag, set so the first pass runs.
                mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to evaluate; this only clears the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
