/*
 * Builds the wear test binding from an inflated root. mapBindings fills a six-slot array once;
 * slots 1 to 5 go to the superclass, and slot 0 is kept as the private root ConstraintLayout. The
 * dirty bit is read and written only under the instance lock, and because no variables are bound,
 * a rebind just clears it.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.databinding.library.R;

public class ActivityWearTestBindingImpl extends ActivityWearTestBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(2131427624, 1);
        sViewsWithIds.put(2131428653, 2);
        sViewsWithIds.put(2131428882, 3);
        sViewsWithIds.put(2131428818, 4);
        sViewsWithIds.put(2131428819, 5);
    }

    public ActivityWearTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
            root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWearTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons come from slots 4, 5 and 3 for primary, secondary and tertiary, not in field
        // order.
        super(bindingComponent, root
            , ((TextView) bindings[1])
            , ((TextView) bindings[2])
            , ((Button) bindings[4])
            , ((Button) bindings[5])
            , ((Button) bindings[3])
            );
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The flag is set before requestRebind so that hasPendingBindings reports true until the
        // scheduled executeBindings clears it.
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
