/*
 * Holds the placeholder row's views after they have already been found. It has a public
 * constructor and no inflate or bind methods, so callers must locate both views and pass them in.
 * getRoot returns the LinearLayout as a plain View.
 */
package com.dradatro.android.leaderboard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the leaderboard placeholder row (list_item_leaderboard_placeholder): a LinearLayout root
 * holding the rank TextView.
 */
public final class ListItemLeaderboardPlaceholderBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final TextView leaderboardPlaceHolderRank;

   public ListItemLeaderboardPlaceholderBinding(@NonNull LinearLayout rootView,
         @NonNull TextView leaderboardPlaceHolderRank) {
      this.rootView = rootView;
      this.leaderboardPlaceHolderRank = leaderboardPlaceHolderRank;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
