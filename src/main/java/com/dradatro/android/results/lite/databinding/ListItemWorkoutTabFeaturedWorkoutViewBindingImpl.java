package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The root container sits at slot 0, and seven id-only views fill slots 1 to 7. There are no
 * expressions, so a binding pass only clears flags.
 */
public class ListItemWorkoutTabFeaturedWorkoutViewBindingImpl extends ListItemWorkoutTabFeaturedWorkoutViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.rtCompactView, 1);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.autoPlayCardView, 2);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.labelDescriptionView, 3);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.workoutImageView, 4);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.overlayIcon, 5);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.titleView, 6);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.progressCircular, 7);
    }

    public ListItemWorkoutTabFeaturedWorkoutViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, one more than the highest id slot (7).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemWorkoutTabFeaturedWorkoutViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.dradatro.android.ui.loadingimageview.LoadingImageView) bindings[4]
            , (com.dradatro.android.ui.components.badge.RtBadge) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (com.dradatro.android.ui.components.layout.compactview.RtCompactView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Only the root container was tagged, so only its tag is cleared.
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag, set so hasPendingBindings is true until the first pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate; this only clears the pending flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
