/*
 * Binds the what's-new content layout, which has views but no binding expressions. The constructor
 * maps three slots, with the root at 0 and the two text views at the fixed slots 1 and 2. It then
 * tags the root with this binding and schedules a pass. Because the layout has no variables,
 * setVariable rejects every id and executeBindings only clears the dirty flag.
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

public class IncludeWhatsNewContentBindingImpl extends IncludeWhatsNewContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The headline goes to slot 1 and the description to slot 2; the constructor hands them to
        // the base class in description-then-headline order.
        sViewsWithIds.put(R.id.fragment_whats_new_headline, 1);
        sViewsWithIds.put(R.id.fragment_whats_new_description, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: full rebind
    private long mDirtyFlags = -1L;


    public IncludeWhatsNewContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeWhatsNewContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the binding be looked up from the root view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is the only bit, and it keeps hasPendingBindings true until the first pass
                // runs.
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
        // The layout defines no variables, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // With no expressions to evaluate, the pass only marks the binding as up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
