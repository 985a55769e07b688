/*
 * Holds an empty-state view, a recycler view and a progress bar for a list layout, each assigned
 * once in the constructor; the zero passed to the base class means the binding observes no fields.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public abstract class FragmentGroupsListBinding extends ViewDataBinding {

    public final RtEmptyStateView emptyState;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public FragmentGroupsListBinding(Object bindingComponent, View root, RtEmptyStateView emptyState, RecyclerView recyclerView, ProgressBar progressBar) {
        super(bindingComponent, root, 0);
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
}
