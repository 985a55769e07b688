/*
 * Holds the views of a list screen: an empty-state view, a recycler view, a progress bar, and a
 * nested binding wrapping an overlay view. All are assigned once in the constructor, and zero
 * observable fields are registered with the base class.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public abstract class FragmentGroupMemberListBinding extends ViewDataBinding {

    public final RtEmptyStateView emptyState;

    public final RecyclerView memberList;

    public final ProgressBar progressBar;

    /**
     * Null when the layout has no overlay view, so callers must check it before use.
     */
    public final IncludeGroupsShareLinkProgressOverlayBinding shareProgressOverlay;

    public FragmentGroupMemberListBinding(
            Object bindingComponent, View root, RtEmptyStateView emptyState, RecyclerView memberList, ProgressBar progressBar,
            IncludeGroupsShareLinkProgressOverlayBinding shareProgressOverlay
    ) {
        super(bindingComponent, root, 0);
        this.emptyState = emptyState;
        this.memberList = memberList;
        this.progressBar = progressBar;
        this.shareProgressOverlay = shareProgressOverlay;
    }
}
