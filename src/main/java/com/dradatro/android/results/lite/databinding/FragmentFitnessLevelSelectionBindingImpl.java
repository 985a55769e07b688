/*
 * Supplies the views for the fitness level selection binding: one mapBindings pass over the root
 * fills five slots, and the private constructor casts them into the superclass fields. The dirty
 * bit lives under the instance lock. The constructor and invalidateAll set it to 1 and request a
 * rebind, and executeBindings sets it back to 0.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.databinding.library.R;
import com.dradatro.android.ui.components.button.RtButton;

public class FragmentFitnessLevelSelectionBindingImpl extends FragmentFitnessLevelSelectionBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 4; slot 0 is the root LinearLayout used as buttonContainer.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131428745, 1);
        sViewsWithIds.put(2131427543, 2);
        sViewsWithIds.put(2131427538, 3);
        sViewsWithIds.put(2131428953, 4);
    }

    public FragmentFitnessLevelSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
            root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFitnessLevelSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstButton comes from slot 3, secondButton from slot 2 and thirdButton from slot 4.
        super(bindingComponent, root, ((RtButton) bindings[3])
            , ((RtButton) bindings[2])
            , ((LinearLayout) bindings[0])
            , ((TextView) bindings[1])
            , ((RtButton) bindings[4])
            );
        // Clears the tag that mapBindings used to place this view in slot 0.
        this.buttonContainer.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
