/*
 * Binds the what's-new controls layout, which has no binding expressions. The constructor maps
 * five slots, with the root at 0 and the four views with ids at the fixed slots 1 to 4. It hands
 * those four to the base constructor, tags the root with this binding and schedules a pass.
 * setVariable accepts no id, and executeBindings only clears the dirty flag.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.login.R;

public class IncludeWhatsNewControlsBindingImpl extends IncludeWhatsNewControlsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow these put calls: got-it 1, container 2, left 3, right 4. The constructor's
        // casts must match them, e.g. slot 2 must be the LinearLayout.
        sViewsWithIds.put(R.id.fragment_whats_new_got_it_button, 1);
        sViewsWithIds.put(R.id.fragment_whats_new_left_right_button_container, 2);
        sViewsWithIds.put(R.id.fragment_whats_new_left_button, 3);
        sViewsWithIds.put(R.id.fragment_whats_new_right_button, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: full rebind
    private long mDirtyFlags = -1L;


    public IncludeWhatsNewControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeWhatsNewControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (com.dradatro.android.ui.components.button.RtButton) bindings[1]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The first executeBindings clears this bit, after which hasPendingBindings
                // returns false.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout defines no variables, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // There is nothing to bind; zeroing the flag marks the binding as current.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
