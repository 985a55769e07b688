/*
 * Binds a layout holding an included toolbar binding, a SwipeRefreshLayout and a RecyclerView,
 * none of which take expressions here. Invalidation, the pending check and executing bindings are
 * all forwarded to includeToolbar, and onFieldChange turns reports from that include into dirty
 * bit 1. Bit 2 records a full refresh from invalidateAll. The constructor must link the include to
 * this binding as its container before invalidateAll schedules the first bind.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding;

public class FragmentProgressTabBindingImpl extends FragmentProgressTabBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;
    public final FrameLayout rootLayout;

    static {
        // Four slots: the root at 0, the toolbar include inflated into slot 1, and two views found
        // by id.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        INCLUDED_LAYOUTS = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"include_toolbar_binding"}, new int[]{1}, new int[]{R.layout.include_toolbar_binding});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // The constructor casts slot 2 to SwipeRefreshLayout and slot 3 to RecyclerView, but
        // passes them to the base class in the opposite order.
        sparseIntArray.put(2131429935, 2);
        VIEWS_WITH_IDS.put(2131428880, 3);
    }

    public FragmentProgressTabBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private FragmentProgressTabBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // One local field id is reserved, and onFieldChange receives the toolbar include under id
        // 0.
        super(dataBindingComponent, view, 1, (IncludeToolbarBindingBinding) bindings[1], (RecyclerView) bindings[3],
                (SwipeRefreshLayout) bindings[2]);
        this.dirtyFlags = -1;
        // the included toolbar binding reports its changes to this binding
        ViewDataBinding includedBinding = this.includeToolbar;
        if (includedBinding != null) {
            includedBinding.mContainingBinding = this;
        }
        // The root is kept here and its marker tag cleared, as the base constructor has no
        // parameter for it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the include's own pending bindings, so a toolbar change that only set bit 1 here
        // reaches its views.
        this.includeToolbar.executePendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding is clean itself; the include then decides.
        return this.includeToolbar.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Resets the include as well, so both are rebound when the rebind runs.
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 is the toolbar include; nothing else is observed.
        if (localFieldId != 0) {
            return false;
        }
        IncludeToolbarBindingBinding includeToolbarBindingBinding = (IncludeToolbarBindingBinding) object;
        // Only field id 0 dirties this binding. The return value tells the library whether a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }
}
