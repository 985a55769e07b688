package com.dradatro.android.leaderboard.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for list_item_leaderboard_headline: a FrameLayout root with the two headline texts.
 */
public final class ListItemLeaderboardHeadlineBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final TextView leaderboardHeadlineTextLeft;
   @NonNull
   public final TextView leaderboardHeadlineTextRight;

   public ListItemLeaderboardHeadlineBinding(@NonNull FrameLayout rootView,
         @NonNull TextView leaderboardHeadlineTextLeft, @NonNull TextView leaderboardHeadlineTextRight) {
      this.rootView = rootView;
      this.leaderboardHeadlineTextLeft = leaderboardHeadlineTextLeft;
      this.leaderboardHeadlineTextRight = leaderboardHeadlineTextRight;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }
}
