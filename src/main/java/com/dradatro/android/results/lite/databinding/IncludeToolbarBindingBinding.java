/*
 * Binds an included layout whose only view is a Toolbar and which has no variables or expressions.
 * The constructor takes the Toolbar out of the inflated tree, tags the root with this binding and
 * marks one dirty bit, then asks for a rebind. Because nothing is bound, executeBindings only
 * clears the dirty flags.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.android.databinding.library.R;

public class IncludeToolbarBindingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds = 
            null;
    // views
    public final android.support.v7.widget.Toolbar toolbar;
    // dirty flags
    private long mDirtyFlags = -1L;

    private IncludeToolbarBindingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = new Object[1];
        mapBindings(bindingComponent, root, bindings, sIncludes, sViewsWithIds, true);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[0];
        this.toolbar.setTag(null);
        if (ViewDataBinding.USE_TAG_ID) {
            // Tagging the root with this binding lets the view be mapped back to it later; which
            // tag slot is used follows the library's USE_TAG_ID flag.
            root.setTag(R.id.dataBinding, this);
        } else {
            root.setTag(this);
        }
        synchronized(this) {
                // One dirty bit is enough because the only pending work is this first pass, which
                // requestRebind schedules.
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
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static IncludeToolbarBindingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted; any other tag, including null,
        // throws because equals is called on the literal.
        if (!"layout/include_toolbar_binding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeToolbarBindingBinding(bindingComponent, view);
    }
}
