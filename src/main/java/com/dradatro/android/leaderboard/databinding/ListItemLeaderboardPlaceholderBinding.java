package com.dradatro.android.leaderboard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the leaderboard placeholder row: a LinearLayout root holding one TextView.
 */
public final class ListItemLeaderboardPlaceholderBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final TextView placeholder;

   public ListItemLeaderboardPlaceholderBinding(@NonNull LinearLayout rootView,
         @NonNull TextView placeholder) {
      this.rootView = rootView;
      this.placeholder = placeholder;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
