/*
 * Turns each Actions value from the challenge details screen into a UI effect on the owning
 * ChallengeDetailsActivity. These effects are dialogs, share links, navigation to other screens,
 * opening URLs, or stopping the refresh spinner. invoke runs its body inside with(activity), so
 * calls such as finish, getString, buildShareShortLink and binding are resolved on that activity.
 * Action types it does not match fall through to an empty branch and are ignored. Because invoke
 * is suspend, it must be called from a coroutine.
 */
package com.dradatro.android.challenges.features.detail.view

import androidx.appcompat.app.AlertDialog
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.features.detail.viewmodel.AboutUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.Actions
import com.dradatro.android.challenges.features.detail.viewmodel.CampaignUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.FeedbackUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.GetStartedUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.HideRefresh
import com.dradatro.android.challenges.features.detail.viewmodel.InvitePeopleUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.LeaderboardUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.LeaveDialogUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.PartnerAccountsUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.ShareSuccessUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.ShareUiModel
import com.dradatro.android.challenges.features.sharing.ChallengesSharingModel
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.events.RtEvents
import com.dradatro.android.events.domain.entities.info.Section
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper

/**
 * Holds the activity for its whole life, so one handler instance belongs to one activity instance.
 */
internal class ActionHandler(private val activity: ChallengeDetailsActivity) {

    /**
     * Declared as operator, so callers can write handler(action) directly.
     */
    suspend operator fun invoke(action: Actions) {
        with(activity) {
            when (action) {
                is LeaveDialogUiModel -> {
                    val message = action.confirmationDialog

                    // The positive button finishes the activity, so giving up closes the details
                    // screen. The negative button has a null listener, so it only dismisses the
                    // dialog.
                    AlertDialog.Builder(this)
                        .setMessage(message)
                        .setTitle(R.string.challenges_leave_title)
                        .setPositiveButton(R.string.challenges_leave_give_up) { _, _ -> finish() }
                        .setNegativeButton(R.string.challenges_leave_stay, null)
                        .create()
                        .show()
                }
                is InvitePeopleUiModel -> {
                    val challenge = action.challenge
                    // Inviting continues only when the challenge has an eventGroup; when it is
                    // null, no link is built and nothing is shown.
                    challenge.eventGroup?.let {
                        // The callback receives the group together with the challenge and is run
                        // with the short link once that link exists.
                        buildShareShortLink(challenge, InvitePeopleLinkCallback(this, it, challenge))
                    }
                }
                is ShareUiModel -> {
                    val challenge = action.challenge
                    // ShareLinkHandler is the callback here; it builds the share message from the
                    // created link and opens the system share sheet.
                    buildShareShortLink(challenge, ShareLinkHandler(this, challenge))
                }
                is GetStartedUiModel -> {
                    // The leaderboard is restricted to the sport types that the action allows.
                    RtChallenges.getChallengesConfig(this).showLeaderboard(
                        this,
                        sportTypes = action.allowedSportTypes
                    )
                }
                is ShareSuccessUiModel -> ChallengesSharingModel.shareSuccess(
                    this,
                    action
                )
                is FeedbackUiModel -> {
                    // The feedback URL opens through the custom tabs helper instead of inside this
                    // screen.
                    CustomTabsActivityHelper.openUrl(
                        this,
                        action.url
                    )
                }
                is PartnerAccountsUiModel -> {
                    RtChallenges.getChallengesConfig(this).openShareScreen(this, action.uiSource)
                }
                is CampaignUiModel -> {
                    // Campaign URLs go through deep link handling, so in-app destinations can
                    // resolve there.
                    RtDeepLinking.openLinkWithPush(this, action.url)
                }
                is AboutUiModel -> {
                    val challenge = action.challenge
                    // The about screen gets the challenge as extra info, plus two fixed sections
                    // (what a challenge is, and the rules) taken from string resources.
                    RtEvents.openAboutActivity(
                        activity = this,
                        additionalInfoExtras = challenge,
                        header = getString(R.string.challenges_header_about),
                        defaultItems = listOf(
                            Section(
                                title = getString(R.string.challenges_what_it_is_a_challenges_title),
                                description = getString(R.string.challenges_what_it_is_a_challenges_description)
                            ),
                            Section(
                                title = getString(R.string.challenges_rules_title),
                                description = getString(R.string.challenges_rules_description)
                            )
                        )
                    )
                }
                is LeaderboardUiModel -> {
                    RtChallenges.getChallengesConfig(this).openLeaderboard(
                        this,
                        params = action.filterConfiguration
                    )
                }
                is HideRefresh -> {
                    // Only stops the pull-to-refresh spinner; the content views are left
                    // unchanged.
                    binding.swipeRefresh.isRefreshing = false
                }
                else -> { // ignore
                }
            }
        }
    }
}
