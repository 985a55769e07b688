package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.challenges.detail.view.features.ChallengeLeaderboardView;

/**
 * Binding for the challenge groups view, whose root is the leaderboard view itself.
 */
public final class ViewChallengeGroupsBinding implements ViewBinding {
  public final ChallengeLeaderboardView rootView;

  public final ChallengeLeaderboardView groupsLeaderboard;

  /**
   * Both arguments share a type, so their order is not checked by the compiler.
   */
  public ViewChallengeGroupsBinding(ChallengeLeaderboardView rootView,
      ChallengeLeaderboardView groupsLeaderboard) {
    this.rootView = rootView;
    this.groupsLeaderboard = groupsLeaderboard;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
