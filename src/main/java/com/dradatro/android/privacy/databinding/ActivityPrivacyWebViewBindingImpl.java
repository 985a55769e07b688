/*
 * Binds the privacy web view layout. mapBindings finds its views once, the root and toolbar go to
 * the base binding, and the binding stores itself in the root view's tag. It has no variables, so
 * a single dirty flag only records whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.dradatro.android.privacy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.dradatro.android.zendesk.R;

public class ActivityPrivacyWebViewBindingImpl extends ActivityPrivacyWebViewBinding {
    public static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so a new binding already counts as pending.
     */
    public long dirtyFlags = -1;

    static {
        viewIdsMap.put(R.id.toolbar, 1);
        viewIdsMap.put(com.dradatro.android.results.lite.R.id.webview_container, 2);
    }

    public ActivityPrivacyWebViewBindingImpl(View localView, DataBindingComponent bindingComponent) {
        // Size 3 leaves room for the root at index 0 and the two ids in viewIdsMap at indexes 1
        // and 2.
        this(bindingComponent, localView, ViewDataBinding.mapBindings(bindingComponent, localView, 3, null, viewIdsMap));
    }

    // The views are mapped once and handed on, so the toolbar can be passed to the super constructor.
    private ActivityPrivacyWebViewBindingImpl(DataBindingComponent bindingComponent, View localView, Object[] bindings) {
        super((FrameLayout) bindings[0], (MaterialToolbar) bindings[1]);
        FrameLayout webviewContainer = (FrameLayout) bindings[2];
        ((FrameLayout) bindings[0]).setTag((Object) null);
        // Storing the binding under R.id.dataBinding lets the data-binding runtime find it again
        // from the view.
        localView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean s(int localFieldId, int fieldId, Object object) {
        // The layout has no observed fields, so every change is reported as not handled and never
        // triggers a rebind.
        return false;
    }
}
