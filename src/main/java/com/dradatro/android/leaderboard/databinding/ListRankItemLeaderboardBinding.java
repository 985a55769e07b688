/*
 * Wraps two RankItemView instances passed in by the caller. It has no inflate or bind methods, so
 * callers must supply both views. getRoot returns the first rank item, so that view is the root
 * for anything that uses the binding.
 */
package com.dradatro.android.leaderboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.leaderboard.feature.view.RankItemView;

public final class ListRankItemLeaderboardBinding implements ViewBinding {
   @NonNull
   public final RankItemView firstRankItem;
   @NonNull
   public final RankItemView secondRankItem;

   public ListRankItemLeaderboardBinding(@NonNull RankItemView firstRankItem,
         @NonNull RankItemView secondRankItem) {
      this.firstRankItem = firstRankItem;
      this.secondRankItem = secondRankItem;
   }

   @Override
   @NonNull
   public View getRoot() {
      // The second item is not returned here and is reachable only through its field.
      return firstRankItem;
   }
}
