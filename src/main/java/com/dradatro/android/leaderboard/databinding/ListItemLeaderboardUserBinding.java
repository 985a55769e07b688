package com.dradatro.android.leaderboard.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for list_item_leaderboard_user: a LinearLayout root with the avatar, the rank badge, the
 * name, the rank text and the score. The constructor takes the views in the order RankItemView
 * passes them.
 */
public final class ListItemLeaderboardUserBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final ImageView leaderboardRankItemAvatarImage;
   @NonNull
   public final TextView leaderboardRankItemAvatarRankText;
   @NonNull
   public final TextView leaderboardRankItemName;
   @NonNull
   public final TextView leaderboardRankItemScore;
   @NonNull
   public final TextView leaderboardRankTextItemName;

   public ListItemLeaderboardUserBinding(@NonNull ImageView leaderboardRankItemAvatarImage,
         @NonNull LinearLayout rootView, @NonNull TextView leaderboardRankItemAvatarRankText,
         @NonNull TextView leaderboardRankItemName, @NonNull TextView leaderboardRankItemScore,
         @NonNull TextView leaderboardRankTextItemName) {
      this.rootView = rootView;
      this.leaderboardRankItemAvatarImage = leaderboardRankItemAvatarImage;
      this.leaderboardRankItemAvatarRankText = leaderboardRankItemAvatarRankText;
      this.leaderboardRankItemName = leaderboardRankItemName;
      this.leaderboardRankItemScore = leaderboardRankItemScore;
      this.leaderboardRankTextItemName = leaderboardRankTextItemName;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
