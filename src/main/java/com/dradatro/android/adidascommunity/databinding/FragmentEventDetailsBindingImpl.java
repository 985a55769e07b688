/*
 * Binds the event-details fragment layout to its views through androidx data binding. Two static
 * tables give each view a slot in an 11-entry bindings array, and slot 1 holds an included content
 * layout whose own binding sits in slot 2. The constructor fills that array with mapBindings,
 * passes the views to the superclass, links the included binding back to this one, tags the root
 * and then calls l(). f(), k() and l() all work on mDirtyFlags under the same lock and then
 * forward to the included binding, so both bindings stay in step.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.adidascommunity.R;

public class FragmentEventDetailsBindingImpl extends FragmentEventDetailsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 11 must match the slot count given to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The view in slot 1 includes content_event_details, and the binding for that include is
        // placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"content_event_details"},
            new int[] {2},
            new int[] {com.dradatro.android.adidascommunity.R.layout.content_event_details});
        // Each entry maps a view id to its slot. Slots 0 to 2 are taken by the root, the include
        // host and the included binding, so the ids start at 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eventDetailContent, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(R.id.headerImage, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.nestedScrollView, 8);
        sViewsWithIds.put(R.id.emptyState, 9);
        sViewsWithIds.put(R.id.loadingSpinner, 10);
    }
    // dirty flags; -1 marks every binding as pending
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    /**
     * The included binding from slot 2, kept so that clearing, dirty checks and invalidation can
     * be forwarded to it.
     */
    public final com.dradatro.android.adidascommunity.databinding.ContentEventDetailsBinding mboundView2;

    public FragmentEventDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEventDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, which fits onFieldChange never reacting. The views are
        // passed in the superclass's parameter order, not in slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.dradatro.android.ui.collapsingtoolbar.RtCollapsingToolbarLayout) bindings[5]
            , (com.dradatro.android.ui.components.emptystate.RtEmptyStateView) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // Despite its name, this field holds slot 1, the FrameLayout that hosts the include, not
        // the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.dradatro.android.adidascommunity.databinding.ContentEventDetailsBinding) bindings[2];
        // the included binding keeps a reference to its containing binding
        if (this.mboundView2 != null) {
            this.mboundView2.l = this;
        }
        this.rtCoordinatorLayout.setTag(null);
        // Tagging the root with the dataBinding id lets this binding be looked up again from its
        // root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the initial -1 in mDirtyFlags with 1 and invalidates the included binding as
        // well.
        l();
    }

    @Override
    public void f() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
        // Called after the lock is released, so this binding's monitor is not held while the
        // included binding runs.
        mboundView2.g();
    }

    @Override
    public boolean k() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding can still report pending work after this binding has been cleared.
        if (mboundView2.k()) {
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized(this) {
            // The flags are overwritten, not ORed, so any earlier value becomes 1.
            mDirtyFlags = 0x1L;
        }
        mboundView2.l();
        t();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
