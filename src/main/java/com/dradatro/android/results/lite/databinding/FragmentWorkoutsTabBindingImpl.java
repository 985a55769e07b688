/*
 * View binding for the workouts tab fragment layout, holding the root FrameLayout and the
 * videoList RecyclerView. The layout binds no variables, so the dirty-flag methods only track
 * whether a rebind was requested, and executeBindings just clears the flags.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.android.databinding.library.R;

public class FragmentWorkoutsTabBindingImpl extends FragmentWorkoutsTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // videoList goes to slot 1; slot 0 holds the root FrameLayout, so mapBindings is asked for
        // two slots.
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.videoList, 1);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentWorkoutsTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentWorkoutsTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tagging the root with this binding lets the binding be looked up again from the view;
        // the FrameLayout's own tag is cleared first.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected by returning false.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Synchronized like invalidateAll and hasPendingBindings, so a flag reset here cannot
        // interleave with a concurrent invalidation.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
