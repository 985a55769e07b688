/*
 * Supplies the views for the achievement selection binding. mapBindings scans the root once into a
 * five-slot array, and the private constructor casts each slot. A single dirty bit, guarded by the
 * instance lock, records whether a rebind is pending; with no bound variables, executeBindings
 * only resets it to zero.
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

public class FragmentAchievmentSelectionBindingImpl extends FragmentAchievmentSelectionBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Four ids fill slots 1 to 4; slot 0 is left to the root LinearLayout, which becomes
     * buttonContainer.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131428745, 1);
        sViewsWithIds.put(2131428632, 2);
        sViewsWithIds.put(2131428544, 3);
        sViewsWithIds.put(2131428884, 4);
    }

    public FragmentAchievmentSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
            root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAchievmentSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstButton is slot 3, secondButton slot 2 and thirdButton slot 4, so these casts must
        // be edited together with the id table.
        super(bindingComponent, root, ((RtButton) bindings[3])
            , ((RtButton) bindings[2])
            , ((LinearLayout) bindings[0])
            , ((TextView) bindings[1])
            , ((RtButton) bindings[4])
            );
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
        // Re-marking the bit makes hasPendingBindings return true again until the requested rebind
        // runs executeBindings.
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
