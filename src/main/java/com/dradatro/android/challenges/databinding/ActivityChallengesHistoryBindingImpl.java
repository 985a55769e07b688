/*
 * Binds the challenges history screen: a toolbar included as its own binding, plus an empty-state
 * view paired with the error state. The toolbar binding is observed as local field 0, so its
 * changes set bit 0x1 and trigger a rebind, while setErrorViewState sets bit 0x2. executeBindings
 * passes the error state and empty-state view to AppLinks.a when bit 0x2 or the invalidate bit 0x4
 * is set, and always runs the toolbar binding.
 */
package com.dradatro.android.challenges.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bolts.AppLinks;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.detail.viewmodel.ErrorViewState;
import com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public class ActivityChallengesHistoryBindingImpl extends ActivityChallengesHistoryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The layout in slot 0 includes include_toolbar_binding from the themes package's
        // resources into slot 2.
        sIncludes.setIncludes(0, new String[]{"include_toolbar_binding"}, new int[]{2}, new int[]{
            com.dradatro.android.themes.R.layout.include_toolbar_binding
        });
        // Swipe refresh and the history list are found by id in slots 3 and 4; slot 1 is the
        // empty-state view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 3);
        sViewsWithIds.put(R.id.listHistory, 4);
    }
    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1;

    public ActivityChallengesHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityChallengesHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for observing the included toolbar binding.
        super(bindingComponent, root, 1
            , (RtEmptyStateView) bindings[1]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (IncludeToolbarBindingBinding) bindings[2]
        );
        this.emptyState.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the toolbar too, so the next pass rebinds it as well.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding counts even when this binding's own bits are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 37 is handled; any other id returns false.
        if (37 == variableId) {
            setErrorViewState((ErrorViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setErrorViewState(@Nullable ErrorViewState ErrorViewState) {
        this.errorViewState = ErrorViewState;
        synchronized (this) {
            // Bit 0x2 is the error bit tested in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same owner so it observes with the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onToolbarChanged(int fieldId) {
        // Only field id 0 counts: it sets bit 0x1 and returns true so the library requests a
        // rebind; other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; other ids return false.
        if (localFieldId != 0) {
            return false;
        }
        IncludeToolbarBindingBinding toolbarBinding = (IncludeToolbarBindingBinding) object;
        return onToolbarChanged(fieldId);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ErrorViewState errorViewState = this.errorViewState;

        // Mask 0x6 is the error bit plus the invalidate bit. Example: a toolbar change alone
        // leaves dirtyFlags at 0x1, 0x1 & 0x6 = 0, so AppLinks.a is skipped and only the toolbar
        // binding runs.
        if ((dirtyFlags & 0x6L) != 0) {
            AppLinks.a(emptyState, errorViewState);
        }
        // Runs on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
  }
