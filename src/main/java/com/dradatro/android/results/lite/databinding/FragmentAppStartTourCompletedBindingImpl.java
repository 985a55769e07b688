/*
 * Supplies the two views of the tour completed binding from an inflated root. mapBindings fills a
 * three-slot array; slots 1 and 2 go to the superclass, and slot 0 is kept as the private root
 * LinearLayout. Every access to the dirty flag after construction happens under the instance lock.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.databinding.library.R;

public class FragmentAppStartTourCompletedBindingImpl extends FragmentAppStartTourCompletedBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(2131427608, 1);
        sViewsWithIds.put(2131427621, 2);
    }

    public FragmentAppStartTourCompletedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
            root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAppStartTourCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes animationView and slot 2 messageText, the two entries of the id table.
        super(bindingComponent, root, ((LottieAnimationView) bindings[1])
            , ((TextView) bindings[2])
            );
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
        // Reports true from construction until executeBindings has run, and again after each
        // invalidateAll, since both set the flag to 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
