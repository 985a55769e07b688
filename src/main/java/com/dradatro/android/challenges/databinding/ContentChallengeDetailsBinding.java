/*
 * View binding for the challenge details content layout. It holds final references to the root
 * ConstraintLayout and the challenge section views placed in it: header, top card, description,
 * information, groups, invited people, leaderboards, two ILIAM views and an event campaign view.
 * It does no lookup or inflation itself. A caller passes the found views to the constructor and
 * reads the public fields, and getRoot hands back the root layout.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.challenges.features.detail.view.features.ChallengeDescriptionView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeGroupsView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeHeaderView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeILIAMView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeInformationView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeInvitedPeopleView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeLeaderboardsView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeTopCardView;
import com.dradatro.android.events.features.camapigns.view.EventCampaignView;

public final class ContentChallengeDetailsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ChallengeDescriptionView descriptionView;
    public final ChallengeGroupsView groupsView;
    public final ChallengeHeaderView headerView;
    public final ChallengeInformationView informationView;
    public final ChallengeInvitedPeopleView invitedPeopleView;
    public final ChallengeILIAMView iliamView;
    public final EventCampaignView campaignView;
    public final ChallengeILIAMView iliamTopView;
    public final ChallengeTopCardView topCardView;
    public final ChallengeLeaderboardsView leaderboardsView;

    /**
     * Arguments bind by position. The two ChallengeILIAMView arguments are the only same-typed
     * pair: the seventh goes to iliamView and the ninth to iliamTopView, so swapping them still
     * compiles but binds each field to the other view.
     */
    public ContentChallengeDetailsBinding(ConstraintLayout constraintLayout, ChallengeDescriptionView challengeDescriptionView, ChallengeGroupsView challengeGroupsView, ChallengeHeaderView challengeHeaderView, ChallengeInformationView challengeInformationView, ChallengeInvitedPeopleView challengeInvitedPeopleView, ChallengeILIAMView challengeILIAMView, EventCampaignView eventCampaignView, ChallengeILIAMView challengeILIAMView2, ChallengeTopCardView challengeTopCardView, ChallengeLeaderboardsView challengeLeaderboardsView) {
        this.rootLayout = constraintLayout;
        this.descriptionView = challengeDescriptionView;
        this.groupsView = challengeGroupsView;
        this.headerView = challengeHeaderView;
        this.informationView = challengeInformationView;
        this.invitedPeopleView = challengeInvitedPeopleView;
        this.iliamView = challengeILIAMView;
        this.campaignView = eventCampaignView;
        this.iliamTopView = challengeILIAMView2;
        this.topCardView = challengeTopCardView;
        this.leaderboardsView = challengeLeaderboardsView;
    }

    /**
     * Returns the ConstraintLayout passed first to the constructor, since the ViewBinding contract
     * asks for the layout's outermost view.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
