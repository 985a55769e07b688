/*
 * Hosts the challenge details content by inflating a layout of feature sub-views and binding them
 * by hand, failing at construction if any is missing. Callers then attach callbacks through the
 * setup and set…ClickListener methods, which only forward each callback to the child view that
 * owns the control. The top card's state can be read through this view and patched into an error
 * state. That patch works on the card's current state, so it only has an effect after the card has
 * been given one.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ContentChallengeDetailsBinding
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengeViewState
import com.dradatro.android.challenges.features.detail.viewmodel.ErrorMessage
import com.dradatro.android.events.features.camapigns.view.EventCampaignView
import com.dradatro.android.results.lite.R

class ChallengeContentView : ConstraintLayout {

    val contentBinding: ContentChallengeDetailsBinding

    /**
     * Reads the top card's state at each access instead of caching it, so it always reflects the
     * latest update and is null whenever the card's state is null.
     */
    val topCardState: ChallengeViewState? get() = contentBinding.topCardView.state

    /**
     * Delegates with defStyleAttr 0; there is no context-only constructor, so an AttributeSet must
     * be supplied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // The inflated children are custom views themselves, so their constructors run during this
        // call, before any of the lookups below.
        val view = inflater.inflate(R.layout.content_challenge_details, this, false)
        // Adds the inflated root as a child of this layout; inflate was called with attachToRoot
        // false, so it was not attached yet.
        addView(view)

        // Each lookup throws a NullPointerException naming the resource if its ID is absent, so a
        // layout change that drops a child fails here.
        val descriptionView = ViewBindings.findChildViewById<ChallengeDescriptionView>(view, R.id.challengeDescription)
            ?: throw missingViewException(view, R.id.challengeDescription)
        val groupsView = ViewBindings.findChildViewById<ChallengeGroupsView>(view, R.id.challengeGroup)
            ?: throw missingViewException(view, R.id.challengeGroup)
        val headerView = ViewBindings.findChildViewById<ChallengeHeaderView>(view, R.id.challengeHeaderView)
            ?: throw missingViewException(view, R.id.challengeHeaderView)
        val informationView = ViewBindings.findChildViewById<ChallengeInformationView>(view, R.id.challengeInformation)
            ?: throw missingViewException(view, R.id.challengeInformation)
        val invitedPeopleView = ViewBindings.findChildViewById<ChallengeInvitedPeopleView>(view, R.id.challengeInvitePeople)
            ?: throw missingViewException(view, R.id.challengeInvitePeople)
        // Primary and secondary are both ChallengeILIAMView and differ only by ID, so the binding
        // tells them apart by argument position alone.
        val primaryIliamView = ViewBindings.findChildViewById<ChallengeILIAMView>(view, R.id.challengePrimaryIliam)
            ?: throw missingViewException(view, R.id.challengePrimaryIliam)
        val campaignView = ViewBindings.findChildViewById<EventCampaignView>(view, R.id.challengePromotionView)
            ?: throw missingViewException(view, R.id.challengePromotionView)
        val secondaryIliamView = ViewBindings.findChildViewById<ChallengeILIAMView>(view, R.id.challengeSecondaryIliam)
            ?: throw missingViewException(view, R.id.challengeSecondaryIliam)
        val topCardView = ViewBindings.findChildViewById<ChallengeTopCardView>(view, R.id.challengeTopCard)
            ?: throw missingViewException(view, R.id.challengeTopCard)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val leaderboardsView = ViewBindings.findChildViewById<ChallengeLeaderboardsView>(view, R.id.challengesLeaderboards)
            ?: throw missingViewException(view, R.id.challengesLeaderboards)

        // Arguments are positional; passing the two ChallengeILIAMView values the other way round
        // would compile but swap primary and secondary.
        this.contentBinding = ContentChallengeDetailsBinding(
            root,
            descriptionView,
            groupsView,
            headerView,
            informationView,
            invitedPeopleView,
            primaryIliamView,
            campaignView,
            secondaryIliamView,
            topCardView,
            leaderboardsView
        )
    }

    /**
     * Resolves the ID to its resource name for the message; an invalid ID makes getResourceName
     * throw instead.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The campaign view calls back with an Int and a String; assigning the property replaces any
     * listener set before, so only the latest call counts.
     */
    fun setupCampaign(clickListener: (Int, String) -> Unit) {
        contentBinding.campaignView.campaignClick = clickListener
    }

    /**
     * Replaces any earlier invited-people listener.
     */
    fun setupInvitedPeople(clickListener: () -> Unit) {
        contentBinding.invitedPeopleView.invitedPeopleClick = clickListener
    }

    /**
     * Sets the groups view's communityLeaderboardClick handler, replacing any earlier one.
     */
    fun setupGroups(clickListener: () -> Unit) {
        contentBinding.groupsView.communityLeaderboardClick = clickListener
    }

    /**
     * Forwards straight to the top card; this view keeps no reference to the listener.
     */
    fun setStartActivityClickListener(clickListener: () -> Unit) {
        contentBinding.topCardView.setStartActivityClickListener(clickListener)
    }

    fun setJoinButtonClickListener(clickListener: () -> Unit) {
        contentBinding.topCardView.setJoinButtonClickListener(clickListener)
    }

    fun setShareUserProgressClickListener(clickListener: () -> Unit) {
        contentBinding.topCardView.setShareUserProgressClickListener(clickListener)
    }

    /**
     * Marks the top card as failed. Only showRestriction, set to true, and restrictionText, set to the
     * error message, differ from the current state.
     */
    fun setTopCardErrorState(state: ErrorMessage) {
        // Without a current state the call returns and the error is dropped; it is not stored for
        // a later state.
        val currentState: ChallengeViewState = contentBinding.topCardView.state ?: return

        // Every other field is copied from currentState one by one, so a field added to
        // ChallengeViewState must be added here too for its value to be carried over. Calling this
        // again replaces the previous message, since restrictionText always comes from the new
        // ErrorMessage.
        contentBinding.topCardView.updateUiState(
            ChallengeViewState(
                showContent = currentState.showContent,
                title = currentState.title,
                timeOfTheChallenges = currentState.timeOfTheChallenges,
                userWelcomeMessage = currentState.userWelcomeMessage,
                description = currentState.description,
                periodOfTime = currentState.periodOfTime,
                activityTypeIcon = currentState.activityTypeIcon,
                activityTypeText = currentState.activityTypeText,
                metricIcon = currentState.metricIcon,
                metricText = currentState.metricText,
                isOver = currentState.isOver,
                isHappening = currentState.isHappening,
                hasUserJoined = currentState.hasUserJoined,
                showSuccessJoinMessage = currentState.showSuccessJoinMessage,
                showInitialSuccessJoinMessage = currentState.showInitialSuccessJoinMessage,
                showRestriction = true,
                showGoal = currentState.showGoal,
                restrictionText = state.message,
                showCongratulationView = currentState.showCongratulationView,
                hasComparisonUsers = currentState.hasComparisonUsers,
                hasCountryLeaderboardLink = currentState.hasCountryLeaderboardLink,
                promotionVideo = currentState.promotionVideo,
                isInvitePeopleFeatureEnabled = currentState.isInvitePeopleFeatureEnabled,
                hasUserShareProgress = currentState.hasUserShareProgress,
                isCommunityLeaderboardEnabled = currentState.isCommunityLeaderboardEnabled,
                shareProgressText = currentState.shareProgressText,
                isSharePrimaryStyle = currentState.isSharePrimaryStyle,
                campaignsUiModel = currentState.campaignsUiModel,
                areIliamsEnabled = currentState.areIliamsEnabled,
                iliamIdentifierSuffix = currentState.iliamIdentifierSuffix,
                showStartActivity = currentState.showStartActivity,
                checkLoginText = currentState.checkLoginText,
                badge = currentState.badge,
                badgeTitleText = currentState.badgeTitleText,
                badgeDescriptionText = currentState.badgeDescriptionText,
                bannerImageUiModel = currentState.bannerImageUiModel,
                comparisonUsersUiModel = currentState.comparisonUsersUiModel,
                userProgressWithGoalUiModel = currentState.userProgressWithGoalUiModel,
                userProgressWithoutGoalUiModel = currentState.userProgressWithoutGoalUiModel,
                collaborativeChallengeUiModel = currentState.collaborativeChallengeUiModel
            )
        )
    }

}
