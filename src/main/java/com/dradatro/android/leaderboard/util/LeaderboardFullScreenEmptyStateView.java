/*
 * Wraps the full-screen empty-state component found under a root view, forwards its call-to-action
 * clicks to a callback, and reports whether the component is shown.
 */
package com.dradatro.android.leaderboard.util;

import android.view.View;

import com.dradatro.android.leaderboard.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LeaderboardFullScreenEmptyStateView {
    public RtEmptyStateView emptyStateView;

    public LeaderboardFullScreenEmptyStateView(View root, Function0<Unit> onSetGoalClicked) {
        emptyStateView = root.findViewById(R.id.fullScreenEmptyState);
        emptyStateView.setOnCtaButtonClickListener(() -> onSetGoalClicked.invoke());
    }

    public final boolean isVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return emptyStateView.getVisibility() == View.VISIBLE;
    }
}
