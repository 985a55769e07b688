/*
 * Abstract base for the group-detail fragment's binding. It holds twelve final references: plain
 * views such as the scroll view, progress bar, empty state and three icon-label layouts, two
 * compact views, and the bindings of the basic-info, invitation, join and statistics containers.
 * Nested container fields let callers reach a container's own views through its binding.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.ui.layout.IconLabelLayout;

public abstract class FragmentGroupDetailBinding extends ViewDataBinding {

	public final ContainerBasicInfoBinding basicInfo;
	public final RtEmptyStateView emptyState;
	public final IconLabelLayout iconLabel1;
	public final IconLabelLayout iconLabel2;
	public final IconLabelLayout iconLabel3;
	public final ContainerInvitationBinding invitation;
	public final ContainerJoinBinding join;
	public final RtCompactView memberCompactView;
	public final RtCompactView compactView;
	public final ProgressBar progressBar;
	public final NestedScrollView scrollView;
	public final ContainerStatisticsBinding statistics;
	/**
	 * Parameter order differs from field order: memberCompactView comes first and statistics last,
	 * so subclasses must pass arguments by position, and two same-typed neighbours could be
	 * swapped without a compile error.
	 */
	public FragmentGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, 
			RtCompactView memberCompactView, 
			ContainerBasicInfoBinding basicInfo, 
			RtEmptyStateView emptyState, 
			ContainerInvitationBinding invitation, 
			ContainerJoinBinding join, 
			RtCompactView compactView, 
			ProgressBar progressBar, 
			NestedScrollView scrollView, 
			IconLabelLayout iconLabel1, 
			IconLabelLayout iconLabel2, 
			IconLabelLayout iconLabel3, 
			ContainerStatisticsBinding statistics
			) {
		super(_bindingComponent, _root, _localFieldCount
		);
		this.basicInfo = basicInfo;
		this.emptyState = emptyState;
		this.iconLabel1 = iconLabel1;
		this.iconLabel2 = iconLabel2;
		this.iconLabel3 = iconLabel3;
		this.invitation = invitation;
		this.join = join;
		this.memberCompactView = memberCompactView;
		this.compactView = compactView;
		this.progressBar = progressBar;
		this.scrollView = scrollView;
		this.statistics = statistics;
	}
}
