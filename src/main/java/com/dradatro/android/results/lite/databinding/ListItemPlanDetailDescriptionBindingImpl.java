package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds PlanData to the description row: data.description goes with the description view and
 * data.repeatOfWeeksAndWorkoutsPerWeek with the subtitle view.
 */
public class ListItemPlanDetailDescriptionBindingImpl extends ListItemPlanDetailDescriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // wrapper has no binding expression, so it is found by id and placed in slot 3; slots 0 to
        // 2 hold the tagged container and the two text views.
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.wrapper, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public ListItemPlanDetailDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 must exceed the highest slot used (3), or that view is never mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemPlanDetailDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dradatro.android.ui.components.contentlist.RtContentList) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the layout tags that were used to locate the bound views.
        this.container.setTag(null);
        this.description.setTag(null);
        this.subtitle.setTag(null);
        // Stores this binding on the root so it can later be looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks everything dirty, so the first pass writes both views even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; executeBindings tests the mask 0x3, so this bit
                // alone refreshes every view.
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
    public void setData(@Nullable com.dradatro.android.results.features.main.plantab.model.PlanData Data) {
        // The field is written before the flag, so any rebind the flag triggers reads the new
        // value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Flags are copied and cleared under the lock, and the views are written outside it. A
            // setter that runs meanwhile sets a fresh bit and schedules another pass, so its
            // update is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDescription = null;
        java.lang.String dataRepeatOfWeeksAndWorkoutsPerWeek = null;
        com.dradatro.android.results.features.main.plantab.model.PlanData data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, both views receive null.
                if (data != null) {
                    // read data.description
                    dataDescription = data.description;
                    // read data.repeatOfWeeksAndWorkoutsPerWeek
                    dataRepeatOfWeeksAndWorkoutsPerWeek = data.repeatOfWeeksAndWorkoutsPerWeek;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.appcompat.app.AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.description, dataDescription);
            androidx.appcompat.app.AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.subtitle, dataRepeatOfWeeksAndWorkoutsPerWeek);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
