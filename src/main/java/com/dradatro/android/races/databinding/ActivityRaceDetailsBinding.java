/*
 * Binds the activity_race_details layout, whose root is a ConstraintLayout, to twenty typed fields
 * for its child views: plain Android containers, two ProgressBars, a Toolbar and several race,
 * campaign and message view classes. inflate creates the tree from the layout resource and passes
 * the root to bind, which looks up each child by ID in the same order as the fields and builds the
 * binding only when every lookup succeeds. If one is missing, bind throws a NullPointerException
 * naming the first missing ID. The public constructor also lets callers assemble a binding from
 * views they already hold, without those lookups.
 */
package com.dradatro.android.races.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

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

public final class ActivityRaceDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RaceCongratulationView raceCongratulation;

    @NonNull
    public final LinearLayout raceContent;

    @NonNull
    public final RaceDescriptionView raceDescription;

    @NonNull
    public final RtEmptyStateView raceEmptyState;

    @NonNull
    public final RaceHeaderView raceHeaderView;

    @NonNull
    public final RaceInformationView raceInformation;

    @NonNull
    public final RaceLeaderboards raceLeaderboard;

    @NonNull
    public final NestedScrollView raceNestedScrollView;

    @NonNull
    public final EventCampaignView racePromotion;

    @NonNull
    public final RaceDayRaceView raceStartRace;

    @NonNull
    public final SwipeRefreshLayout raceSwipeRefresh;

    /**
     * Typed as plain View, so the lookup for this ID accepts a view of any class.
     */
    @NonNull
    public final View transparentOverlay;

    @NonNull
    public final RaceTopCard raceTopCard;

    @NonNull
    public final RaceDetailsCardsView raceTrainingPlan;

    @NonNull
    public final InlineInAppMessageView racesFeedbackCard;

    @NonNull
    public final FrameLayout tlcResultTypeBottomContainer;

    @NonNull
    public final Toolbar raceToolbar;

    @NonNull
    public final ProgressBar loadingAction;

    @NonNull
    public final ProgressBar racesLoadingDetails;

    /**
     * Stores each argument as given; nullness is only annotated, not checked here, so a caller
     * using this constructor directly must supply all twenty-one views itself.
     */
    public ActivityRaceDetailsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout contentContainer,
            @NonNull RaceCongratulationView raceCongratulation,
            @NonNull LinearLayout raceContent,
            @NonNull RaceDescriptionView raceDescription,
            @NonNull RtEmptyStateView raceEmptyState,
            @NonNull RaceHeaderView raceHeaderView,
            @NonNull RaceInformationView raceInformation,
            @NonNull RaceLeaderboards raceLeaderboard,
            @NonNull NestedScrollView raceNestedScrollView,
            @NonNull EventCampaignView racePromotion,
            @NonNull RaceDayRaceView raceStartRace,
            @NonNull SwipeRefreshLayout raceSwipeRefresh,
            @NonNull View transparentOverlay,
            @NonNull RaceTopCard raceTopCard,
            @NonNull RaceDetailsCardsView raceTrainingPlan,
            @NonNull InlineInAppMessageView racesFeedbackCard,
            @NonNull FrameLayout tlcResultTypeBottomContainer,
            @NonNull Toolbar raceToolbar,
            @NonNull ProgressBar loadingAction,
            @NonNull ProgressBar racesLoadingDetails) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.raceCongratulation = raceCongratulation;
        this.raceContent = raceContent;
        this.raceDescription = raceDescription;
        this.raceEmptyState = raceEmptyState;
        this.raceHeaderView = raceHeaderView;
        this.raceInformation = raceInformation;
        this.raceLeaderboard = raceLeaderboard;
        this.raceNestedScrollView = raceNestedScrollView;
        this.racePromotion = racePromotion;
        this.raceStartRace = raceStartRace;
        this.raceSwipeRefresh = raceSwipeRefresh;
        this.transparentOverlay = transparentOverlay;
        this.raceTopCard = raceTopCard;
        this.raceTrainingPlan = raceTrainingPlan;
        this.racesFeedbackCard = racesFeedbackCard;
        this.tlcResultTypeBottomContainer = tlcResultTypeBottomContainer;
        this.raceToolbar = raceToolbar;
        this.loadingAction = loadingAction;
        this.racesLoadingDetails = racesLoadingDetails;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Always returns rootLayout, never one of the nested containers such as raceNestedScrollView or
        // raceSwipeRefresh.
        return rootLayout;
    }

    @NonNull
    public static ActivityRaceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and its layout params are not
        // derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRaceDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only to build the root's layout params;
        // attaching is left to the addView call below.
        View root = inflater.inflate(R.layout.activity_race_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups in bind search only below root, so their result is the same whether or not
        // root was just added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityRaceDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, id still holds the ID of the
        // lookup that failed.
        int id;
        // Every lookup breaks out of this block on null, so the return at its end runs only when
        // all twenty views were found. Example: if raceSwipeRefresh is missing, the eleven lookups
        // before it succeed, the twelfth breaks with id equal to R.id.raceSwipeRefresh, and the
        // eight after it are never tried.
        missingId: {
            id = R.id.contentContainer;
            // findChildViewById searches the views below rootView for the ID; the result is
            // assigned to the declared type, so a view of a different class under this ID fails
            // with ClassCastException rather than null.
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.raceCongratulation;
            RaceCongratulationView raceCongratulation = ViewBindings.findChildViewById(rootView, id);
            if (raceCongratulation == null) {
                break missingId;
            }

            id = R.id.raceContent;
            LinearLayout raceContent = ViewBindings.findChildViewById(rootView, id);
            if (raceContent == null) {
                break missingId;
            }

            id = R.id.raceDescription;
            RaceDescriptionView raceDescription = ViewBindings.findChildViewById(rootView, id);
            if (raceDescription == null) {
                break missingId;
            }

            id = R.id.raceEmptyState;
            RtEmptyStateView raceEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (raceEmptyState == null) {
                break missingId;
            }

            id = R.id.raceHeaderView;
            RaceHeaderView raceHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (raceHeaderView == null) {
                break missingId;
            }

            id = R.id.raceInformation;
            RaceInformationView raceInformation = ViewBindings.findChildViewById(rootView, id);
            if (raceInformation == null) {
                break missingId;
            }

            id = R.id.raceLeaderboard;
            RaceLeaderboards raceLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (raceLeaderboard == null) {
                break missingId;
            }

            id = R.id.raceNestedScrollView;
            // Containers such as this scroll view and the swipe-refresh layout are found like leaf
            // views, because the search covers the whole subtree below rootView and not only its
            // direct children.
            NestedScrollView raceNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (raceNestedScrollView == null) {
                break missingId;
            }

            id = R.id.racePromotion;
            EventCampaignView racePromotion = ViewBindings.findChildViewById(rootView, id);
            if (racePromotion == null) {
                break missingId;
            }

            id = R.id.raceStartRace;
            RaceDayRaceView raceStartRace = ViewBindings.findChildViewById(rootView, id);
            if (raceStartRace == null) {
                break missingId;
            }

            id = R.id.raceSwipeRefresh;
            SwipeRefreshLayout raceSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (raceSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.transparentOverlay;
            View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
            if (transparentOverlay == null) {
                break missingId;
            }

            id = R.id.raceTopCard;
            RaceTopCard raceTopCard = ViewBindings.findChildViewById(rootView, id);
            if (raceTopCard == null) {
                break missingId;
            }

            id = R.id.raceTrainingPlan;
            RaceDetailsCardsView raceTrainingPlan = ViewBindings.findChildViewById(rootView, id);
            if (raceTrainingPlan == null) {
                break missingId;
            }

            id = R.id.racesFeedbackCard;
            InlineInAppMessageView racesFeedbackCard = ViewBindings.findChildViewById(rootView, id);
            if (racesFeedbackCard == null) {
                break missingId;
            }

            id = R.id.tlcResultTypeBottomContainer;
            FrameLayout tlcResultTypeBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (tlcResultTypeBottomContainer == null) {
                break missingId;
            }

            id = R.id.raceToolbar;
            Toolbar raceToolbar = ViewBindings.findChildViewById(rootView, id);
            if (raceToolbar == null) {
                break missingId;
            }

            id = R.id.loadingAction;
            ProgressBar loadingAction = ViewBindings.findChildViewById(rootView, id);
            if (loadingAction == null) {
                break missingId;
            }

            id = R.id.racesLoadingDetails;
            ProgressBar racesLoadingDetails = ViewBindings.findChildViewById(rootView, id);
            if (racesLoadingDetails == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ActivityRaceDetailsBinding((ConstraintLayout) rootView, contentContainer, raceCongratulation, raceContent, raceDescription, raceEmptyState, raceHeaderView, raceInformation, raceLeaderboard, raceNestedScrollView, racePromotion, raceStartRace, raceSwipeRefresh, transparentOverlay, raceTopCard, raceTrainingPlan, racesFeedbackCard, tlcResultTypeBottomContainer, raceToolbar, loadingAction, racesLoadingDetails);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message; it
        // throws Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
