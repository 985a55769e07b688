/*
 * Supplies the real views for the app start tour binding. The public constructor walks the root
 * once with mapBindings into a five-slot array, and the private constructor casts each slot to its
 * field type. No variables are bound, so the only state is a dirty bit that each method reads or
 * writes under the instance lock.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.databinding.library.R;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.ui.components.button.RtButton;

public class ActivityAppStartTourBindingImpl extends ActivityAppStartTourBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 1 to 4; slot 0 is not listed here, and the constructor treats
     * it as the FrameLayout container.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131427628, 1);
        sViewsWithIds.put(2131427627, 2);
        sViewsWithIds.put(2131429064, 3);
        sViewsWithIds.put(2131428851, 4);
    }

    public ActivityAppStartTourBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
            root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAppStartTourBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes imageView and slot 1 imageViewSecondary, so slots do not follow field
        // order and must change together with the id table.
        super(bindingComponent, root, ((FrameLayout) bindings[0])
            , ((ImageView) bindings[2])
            , ((ImageView) bindings[1])
            , ((RtButton) bindings[4])
            , ((DradatroViewPager) bindings[3])
            );
        this.container.setTag(null);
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
        // Setting the bit before requestRebind makes hasPendingBindings report true until
        // executeBindings clears it.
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
