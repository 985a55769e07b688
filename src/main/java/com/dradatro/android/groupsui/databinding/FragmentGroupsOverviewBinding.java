/*
 * Holds an included empty-state binding, an error-state view and a recycler view, each assigned
 * once in the constructor. The 1 passed to the base class reserves one observable local field,
 * which the subclass's onFieldChange handles as local field 0.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public abstract class FragmentGroupsOverviewBinding extends ViewDataBinding {

    public final IncludeGroupsOverviewEmptyStateBinding emptyStateInclude;

    public final RtEmptyStateView errorState;

    public final RecyclerView recyclerView;

    public FragmentGroupsOverviewBinding(Object bindingComponent, View root, IncludeGroupsOverviewEmptyStateBinding emptyStateInclude,
            RtEmptyStateView errorState, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.emptyStateInclude = emptyStateInclude;
        this.errorState = errorState;
        this.recyclerView = recyclerView;
    }
}
