/*
 * Supplies the views for the gender selection binding. mapBindings scans the root once into a
 * four-slot array, one slot per field, and the private constructor casts each slot. A single dirty
 * bit under the instance lock marks a pending rebind, and with nothing bound, executeBindings only
 * clears it.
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

public class FragmentGenderSelectionBindingImpl extends FragmentGenderSelectionBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131428745, 1);
        sViewsWithIds.put(2131428548, 2);
        sViewsWithIds.put(2131427702, 3);
    }

    public FragmentGenderSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 covers slot 0 for the root plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent,
            root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGenderSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstButton is slot 3 and secondButton slot 2, the reverse of field order.
        super(bindingComponent, root, ((RtButton) bindings[3])
            , ((RtButton) bindings[2])
            , ((LinearLayout) bindings[0])
            , ((TextView) bindings[1])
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
        // Sets only bit 1, the single flag this binding uses, before a rebind is requested.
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
