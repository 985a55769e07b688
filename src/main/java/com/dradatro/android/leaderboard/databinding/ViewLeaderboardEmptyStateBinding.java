/*
 * Wraps two empty state views supplied through a public constructor; nothing here inflates a
 * layout or looks views up. getRoot returns the compact view, so that view is the binding's root.
 */
package com.dradatro.android.leaderboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public final class ViewLeaderboardEmptyStateBinding implements ViewBinding {
   @NonNull
   public final RtEmptyStateView compactEmptyStateView;
   @NonNull
   public final RtEmptyStateView emptyStateView;

   public ViewLeaderboardEmptyStateBinding(@NonNull RtEmptyStateView compactEmptyStateView,
         @NonNull RtEmptyStateView emptyStateView) {
      this.compactEmptyStateView = compactEmptyStateView;
      this.emptyStateView = emptyStateView;
   }

   @Override
   @NonNull
   public View getRoot() {
      // The full emptyStateView is reachable only through its public field, not through getRoot.
      return compactEmptyStateView;
   }
}
