package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows imageView only when promoted is true. setData is accepted but has no effect.
 */
public class ListItemPlanTabPlanPromotedBindingImpl extends ListItemPlanTabPlanPromotedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // promotionView has no expression and is placed by id into slot 2. The tagged container
        // and imageView take slots 0 and 1.
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.promotionView, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final com.dradatro.android.ui.components.imageview.RtImageView imageView;

    public ListItemPlanTabPlanPromotedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots, one more than the highest index (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemPlanTabPlanPromotedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dradatro.android.ui.components.promotionview.RtPromotionCompactView) bindings[2]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1];
        this.imageView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. The mask 0x5 in executeBindings covers it together
                // with promoted's 0x1.
                mDirtyFlags = 0x4L;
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
    public void setData(@Nullable com.dradatro.android.results.features.main.plantab.model.PlanData Data) {
    }

    @Override
    public void setPromoted(@Nullable java.lang.Boolean Promoted) {
        // Written before the flag, so the scheduled pass reads the new value.
        this.mPromoted = Promoted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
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
            // Takes a snapshot of the flags and clears them under the lock; later setter calls
            // mark the binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean promoted = mPromoted;
        int promotedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // read ViewDataBinding.safeUnbox(promoted)
                boolean promotedViewBoolean = androidx.databinding.ViewDataBinding.safeUnbox(promoted);
            if((dirtyFlags & 0x5L) != 0) {
                if(promotedViewBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(promoted) ? View.VISIBLE : View.GONE
                promotedViewVISIBLEViewGONE = ((promotedViewBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.imageView.setVisibility(promotedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promoted
        flag 2 (0x4L): null
        flag 3 (0x8L): ViewDataBinding.safeUnbox(promoted) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): ViewDataBinding.safeUnbox(promoted) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
