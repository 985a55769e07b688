/*
 * Holds the views of a leaderboard screen under a LinearLayout root. These are a list recycler, a
 * progress bar, an empty state view with its banner, and two user rows. The banner and both rows
 * are nested bindings, so their inner views are reached through those objects.
 */
package com.dradatro.android.leaderboard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public final class FragmentLeaderboardBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final IncludeLeaderboardEmptyStateBannerBinding emptyStateBanner;

  public final RtEmptyStateView emptyState;

  public final ProgressBar progressBar;

  public final RecyclerView leaderboardRecycler;

  /**
   * Two separate bindings of the same user-row type, so each row's views are reached on their own
   * through their own field.
   */
  public final ListItemLeaderboardUserBinding fragmentLeaderboardOtherUserItem;

  public final ListItemLeaderboardUserBinding fragmentLeaderboardUserItem;

  /**
   * Every field is set straight from its argument with no checks.
   */
  public FragmentLeaderboardBinding(LinearLayout rootView,
      IncludeLeaderboardEmptyStateBannerBinding emptyStateBanner,
      RtEmptyStateView emptyState, ProgressBar progressBar, RecyclerView leaderboardRecycler,
      ListItemLeaderboardUserBinding fragmentLeaderboardOtherUserItem,
      ListItemLeaderboardUserBinding fragmentLeaderboardUserItem) {
    this.rootView = rootView;
    this.emptyStateBanner = emptyStateBanner;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.leaderboardRecycler = leaderboardRecycler;
    this.fragmentLeaderboardOtherUserItem = fragmentLeaderboardOtherUserItem;
    this.fragmentLeaderboardUserItem = fragmentLeaderboardUserItem;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
