/*
 * Compound view for the challenge-detail body. It inflates its content layout as a single child
 * and builds the view binding by hand, failing fast on any missing child. bindState pushes one
 * ChallengeViewState onto the section views: visibilities, texts, icons and the nested top card,
 * iliams, campaigns, invite and leaderboard sections. The remaining methods update the user rank,
 * forward click listeners to the sections, and rebind the top card in an error state. bindState
 * must run before setTopCardErrorState has any effect, because that method reuses the top card's
 * stored state.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.databinding.ContentChallengeDetailsBinding
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState
import com.dradatro.android.challenges.detail.viewmodel.ErrorMessage
import com.dradatro.android.challenges.detail.viewmodel.UserRankUiModel
import com.dradatro.android.events.ui.extensions.setHtmlText

class ChallengeContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ContentChallengeDetailsBinding

    /**
     * Inflating with attachToRoot false and then calling addView places the layout root as this
     * view's only child; the binding below refers to that child, not to this view.
     */
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.content_challenge_details, this, false)
        addView(view)

        // Looks up a required child view; the first missing one fails the whole binding
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The root ConstraintLayout is passed twice, as the binding root and as a named child
        // slot.
        val root = view as ConstraintLayout
        binding = ContentChallengeDetailsBinding(
            root,
            requireChild(R.id.bottomDivider),
            requireChild(R.id.campaignDivider),
            requireChild(R.id.challengeCreatorsClubCard),
            requireChild(R.id.challengeDescription),
            requireChild(R.id.challengeGroup),
            requireChild(R.id.challengeInformation),
            requireChild(R.id.challengeInvitePeople),
            requireChild(R.id.challengePrimaryIliam),
            requireChild(R.id.challengePromotionView),
            requireChild(R.id.challengeSecondaryIliam),
            requireChild(R.id.challengeTopCard),
            root,
            requireChild(R.id.challengesLeaderboards),
            requireChild(R.id.descriptionDivider),
            requireChild(R.id.divider),
            requireChild(R.id.dividerCreatorsClub),
            requireChild(R.id.dividerDescription),
            requireChild(R.id.groupDivider),
            requireChild(R.id.inviteDivider),
        )
    }

    fun bindState(state: ChallengeViewState) =
        with(binding) {
            // True only when the app's target is RUNNING; several share and join sections depend
            // on it.
            val isRunningApp = RtChallenges.getTargetApp(context) == RtChallenges.TargetApp.RUNNING
            // Hides or shows this whole view, not just the inflated child.
            visibility = if (state.showContent)
                View.VISIBLE
            else
                View.GONE
            divider.visibility = if (state.shouldShowShareAction(isRunningApp))
                View.VISIBLE
            else
                View.GONE
            // The group divider and the challenge group follow the same condition, so they always
            // appear and disappear together.
            groupDivider.visibility = if (state.canShowJoinAction(isRunningApp))
                View.VISIBLE
            else
                View.GONE
            challengeGroup.visibility = if (state.canShowJoinAction(isRunningApp))
                View.VISIBLE
            else
                View.GONE
            // The invite section is shown only while the feature is on, the challenge is not over
            // and the user has joined; the same check is repeated below for challengeInvitePeople.
            inviteDivider.visibility = if (state.isInvitePeopleFeatureEnabled && !state.isOver && state.hasUserJoined)
                View.VISIBLE
            else
                View.GONE
            campaignDivider.visibility = if (state.campaignsUiModel.shouldShowCampaignSection)
                View.VISIBLE
            else
                View.GONE
            // The top card receives the whole state and keeps it; getTopCardState and
            // setTopCardErrorState read it back later.
            challengeTopCard.bindState(state)

            val informationBinding = challengeInformation.binding
            // The metric icon, separator and text all follow showGoal, while their contents are
            // set in every case.
            informationBinding.metricIcon.visibility = if (state.showGoal) View.VISIBLE else View.GONE
            informationBinding.metricIcon.setImageResource(state.metricIcon)
            informationBinding.metricSeparator.visibility = if (state.showGoal) View.VISIBLE else View.GONE
            informationBinding.metricText.text = state.metricText
            informationBinding.metricText.visibility = if (state.showGoal) View.VISIBLE else View.GONE
            informationBinding.periodOfTime.text = state.periodOfTime
            informationBinding.activityTypeIcon.setImageResource(state.activityTypeIcon)
            informationBinding.activityTypeText.text = state.activityTypeText

            challengePrimaryIliam.bindState(state)
            challengeSecondaryIliam.bindState(state)
            // The description is set as HTML text rather than plain text.
            challengeDescription.binding.descriptionText.setHtmlText(state.description)

            val campaignsUiModel = state.campaignsUiModel
            // The promotion view follows the same flag as the campaign divider above.
            challengePromotionView.visibility = if (campaignsUiModel.shouldShowCampaignSection) View.VISIBLE else View.GONE
            // The campaign list is refreshed on every bind, even when the section is hidden.
            challengePromotionView.campaignsSection.update(campaignsUiModel.campaigns, false)
            challengePromotionView.binding.slidingCards.updateCards(null)

            challengeInvitePeople.visibility =
                if (state.isInvitePeopleFeatureEnabled && !state.isOver && state.hasUserJoined) View.VISIBLE else View.GONE
            val invitePeopleBinding = challengeInvitePeople.binding
            // The invite texts are fixed string resources read on each bind, not values from the
            // state.
            invitePeopleBinding.title.text =
                challengeInvitePeople.context.getText(R.string.challenges_invited_followers_title)
            invitePeopleBinding.description.text =
                challengeInvitePeople.context.getText(R.string.challenges_invited_followers_description)
            invitePeopleBinding.inviteButton.text =
                challengeInvitePeople.context.getText(R.string.challenges_button_invite_people)

            val leaderboardsBinding = challengesLeaderboards.binding
            leaderboardsBinding.followersLeaderboard.visibility =
                if (state.shouldShowFollowersLeaderboard()) View.VISIBLE else View.GONE
            // The country leaderboard needs a link and a challenge that is running or finished; an
            // upcoming challenge hides it.
            leaderboardsBinding.countryLeaderboard.visibility =
                if ((state.isHappening || state.isOver) && state.hasCountryLeaderboardLink) View.VISIBLE else View.GONE
            // Computed from the leaderboard view's own context, separately from isRunningApp
            // above.
            val isRunningLeaderboards =
                RtChallenges.getTargetApp(challengesLeaderboards.context) == RtChallenges.TargetApp.RUNNING
            // The groups leaderboard appears only in the RUNNING target app.
            leaderboardsBinding.groupsLeaderboard.visibility =
                if (state.shouldShowGroupsLeaderboard() && isRunningLeaderboards) View.VISIBLE else View.GONE
            // The whole leaderboard container follows the share-action condition, so its child
            // visibilities matter only when that condition holds.
            challengesLeaderboards.visibility =
                if (state.shouldShowShareAction(isRunningLeaderboards)) View.VISIBLE else View.GONE
        }

    /**
     * Rank text goes into the top card's user-progress section; the rank icon is hidden for solo
     * challenges whatever the model says.
     */
    fun bindUserRank(rank: UserRankUiModel, isSolo: Boolean) {
        val userProgressView = binding.challengeTopCard.binding.userProgress
        val userProgressBinding = userProgressView.binding
        userProgressBinding.rankIcon.visibility = if (rank.showRankIcon && !isSolo) View.VISIBLE else View.GONE
        // An empty rank text falls back to the blank-rank string, so the field never shows empty.
        userProgressBinding.rankValue.text = if (rank.rankText.isEmpty())
            userProgressView.context.getString(R.string.challenges_user_blank_rank)
        else
            rank.rankText
    }

    /**
     * Null until the top card has been bound with a state.
     */
    fun getTopCardState(): ChallengeViewState? = binding.challengeTopCard.state

    fun setJoinButtonClickListener(onClick: () -> Unit) {
        binding.challengeTopCard.setJoinButtonClickListener(onClick)
    }

    fun setShareMySuccessButtonClickListener(onClick: () -> Unit) {
        binding.challengeTopCard.setShareMySuccessButtonClickListener(onClick)
    }

    fun setShareUserProgressClickListener(onClick: () -> Unit) {
        binding.challengeTopCard.setShareUserProgressClickListener(onClick)
    }

    fun setStartActivityClickListener(onClick: () -> Unit) {
        binding.challengeTopCard.setStartActivityClickListener(onClick)
    }

    /**
     * Does nothing if the top card has no state yet. Otherwise it rebinds the top card with a
     * field-by-field copy of that state, where only hasJoinError becomes true and errorMessage
     * takes the given message. A field added to ChallengeViewState must also be copied here, or it
     * falls back to its default.
     */
    fun setTopCardErrorState(message: ErrorMessage) {
        binding.challengeTopCard.state?.let {
            binding.challengeTopCard.bindState(
                ChallengeViewState(
                    showContent = it.showContent,
                    title = it.title,
                    timeOfTheChallenges = it.timeOfTheChallenges,
                    userWelcomeMessage = it.userWelcomeMessage,
                    description = it.description,
                    periodOfTime = it.periodOfTime,
                    activityTypeIcon = it.activityTypeIcon,
                    activityTypeText = it.activityTypeText,
                    metricIcon = it.metricIcon,
                    metricText = it.metricText,
                    isOver = it.isOver,
                    isHappening = it.isHappening,
                    hasUserJoined = it.hasUserJoined,
                    showSuccessJoinMessage = it.showSuccessJoinMessage,
                    showInitialSuccessJoinMessage = it.showInitialSuccessJoinMessage,
                    hasJoinError = true,
                    showGoal = it.showGoal,
                    errorMessage = message.message,
                    showCongratulationView = it.showCongratulationView,
                    hasComparisonUsers = it.hasComparisonUsers,
                    hasCountryLeaderboardLink = it.hasCountryLeaderboardLink,
                    promotionVideo = it.promotionVideo,
                    isInvitePeopleFeatureEnabled = it.isInvitePeopleFeatureEnabled,
                    hasUserShareProgress = it.hasUserShareProgress,
                    isCommunityLeaderboardEnabled = it.isCommunityLeaderboardEnabled,
                    shareProgressText = it.shareProgressText,
                    isSharePrimaryStyle = it.isSharePrimaryStyle,
                    showAnimation = it.showAnimation,
                    campaignsUiModel = it.campaignsUiModel,
                    areIliamsEnabled = it.areIliamsEnabled,
                    iliamIdentifierSuffix = it.iliamIdentifierSuffix,
                    showStartActivity = it.showStartActivity,
                )
            )
        }
    }

    fun setupCampaign(onViewCampaignClick: (Int, String) -> Unit) =
        binding.challengePromotionView.setCampaignClick(onViewCampaignClick)

    fun setupGroups(openGroupClick: () -> Unit) =
        binding.challengeGroup.setCommunityLeaderboardClick(openGroupClick)

    fun setupInvitedPeople(onInviteClickListener: () -> Unit) =
        binding.challengeInvitePeople.setInvitedPeopleClick(onInviteClickListener)
}
