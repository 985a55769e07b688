/*
 * Looks up the empty-state banner inside a given root view and makes its call-to-action button run
 * the supplied callback when clicked.
 */
package com.dradatro.android.leaderboard.util;

import android.view.View;

import com.dradatro.android.leaderboard.R;
import com.dradatro.android.ui.components.button.RtButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LeaderboardBannerEmptyStateView {
    public View bannerView;

    public LeaderboardBannerEmptyStateView(View root, Function0<Unit> onSetGoalClicked) {
        // The cta button is searched inside the banner, so a root without this banner id fails on
        // the next line.
        bannerView = root.findViewById(R.id.emptyStateBanner);
        ((RtButton) bannerView.findViewById(R.id.cta)).setOnClickListener(v -> onSetGoalClicked.invoke());
    }
}
