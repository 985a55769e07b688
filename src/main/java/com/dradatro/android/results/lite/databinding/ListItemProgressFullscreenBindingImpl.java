/*
 * Data-binding implementation for a fullscreen progress layout with a FrameLayout root that
 * contains a ProgressBar with id progress_bar. The static tables tell mapBindings where to put
 * each view. The constructor stores the root, clears its tag and schedules a first bind. With no
 * variables or observed fields, binding only clears the dirty flag.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.share.R;

public class ListItemProgressFullscreenBindingImpl extends ListItemProgressFullscreenBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the progress_bar id to slot 1, so mapBindings places the ProgressBar at bindings[1]
        // while the tagged root fills slot 0.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public ListItemProgressFullscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots cover the tagged root at index 0 and the id-mapped ProgressBar at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemProgressFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            );
        // The root is kept as a FrameLayout field. The ProgressBar at bindings[1] goes only to the
        // superclass constructor.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that mapBindings read. setRootTag then
        // links the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets dirty bit 0x1 and calls requestRebind, scheduling the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any variable id is accepted and ignored, because this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a reported field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so executing bindings only resets the dirty
            // flags, and hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
