package com.dradatro.android.races.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.crm.views.InlineInAppMessageView;
import com.dradatro.android.events.features.camapigns.view.EventCampaignView;
import com.dradatro.android.races.features.details.view.features.RaceCongratulationView;
import com.dradatro.android.races.features.details.view.features.RaceDayRaceView;
import com.dradatro.android.races.features.details.view.features.RaceDescriptionView;
import com.dradatro.android.races.features.details.view.features.RaceDetailsCardsView;
import com.dradatro.android.races.features.details.view.features.RaceHeaderView;
import com.dradatro.android.races.features.details.view.features.RaceInformationView;
import com.dradatro.android.races.features.details.view.features.RaceLeaderboards;
import com.dradatro.android.races.features.details.view.features.RaceTopCard;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

/**
 * Holds the views of the race details screen. All references are final and non-null, and are
 * assigned once by the constructor.
 */
public final class ActivityRaceDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RaceCongratulationView congratulationView;

    @NonNull
    public final LinearLayout detailsContainer;

    @NonNull
    public final RaceDescriptionView raceDescriptionView;

    @NonNull
    public final RtEmptyStateView raceEmptyStateView;

    @NonNull
    public final RaceHeaderView raceHeaderView;

    @NonNull
    public final RaceInformationView raceInformationView;

    @NonNull
    public final RaceLeaderboards raceLeaderboardsView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final EventCampaignView eventCampaignView;

    @NonNull
    public final RaceDayRaceView raceDayView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final View transparentOverlay;

    @NonNull
    public final RaceTopCard raceTopCardView;

    @NonNull
    public final RaceDetailsCardsView raceDetailsCardsView;

    @NonNull
    public final InlineInAppMessageView retentionInAppMessageView;

    @NonNull
    public final FrameLayout tlcResultTypeBottomContainer;

    /**
     * Arguments are positional. contentContainer and tlcResultTypeBottomContainer are both
     * FrameLayout, and transparentOverlay takes any View, so a swapped argument can still compile
     * but wire the wrong view. Keep this order matched to the caller.
     */
    public ActivityRaceDetailsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout contentContainer,
            @NonNull RaceCongratulationView congratulationView,
            @NonNull LinearLayout detailsContainer,
            @NonNull RaceDescriptionView raceDescriptionView,
            @NonNull RtEmptyStateView raceEmptyStateView,
            @NonNull RaceHeaderView raceHeaderView,
            @NonNull RaceInformationView raceInformationView,
            @NonNull RaceLeaderboards raceLeaderboardsView,
            @NonNull NestedScrollView scrollView,
            @NonNull EventCampaignView eventCampaignView,
            @NonNull RaceDayRaceView raceDayView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull View transparentOverlay,
            @NonNull RaceTopCard raceTopCardView,
            @NonNull RaceDetailsCardsView raceDetailsCardsView,
            @NonNull InlineInAppMessageView retentionInAppMessageView,
            @NonNull FrameLayout tlcResultTypeBottomContainer) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.congratulationView = congratulationView;
        this.detailsContainer = detailsContainer;
        this.raceDescriptionView = raceDescriptionView;
        this.raceEmptyStateView = raceEmptyStateView;
        this.raceHeaderView = raceHeaderView;
        this.raceInformationView = raceInformationView;
        this.raceLeaderboardsView = raceLeaderboardsView;
        this.scrollView = scrollView;
        this.eventCampaignView = eventCampaignView;
        this.raceDayView = raceDayView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.transparentOverlay = transparentOverlay;
        this.raceTopCardView = raceTopCardView;
        this.raceDetailsCardsView = raceDetailsCardsView;
        this.retentionInAppMessageView = retentionInAppMessageView;
        this.tlcResultTypeBottomContainer = tlcResultTypeBottomContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Always returns rootLayout, never one of the nested containers such as scrollView or
        // swipeRefreshLayout.
        return rootLayout;
    }
}
