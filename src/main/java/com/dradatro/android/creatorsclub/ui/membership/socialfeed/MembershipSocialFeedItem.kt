/*
 * Renders a membership status card for the social feed, but only when the observed membership is
 * an AdiClub one. MembershipSocialFeedItem collects the membership state and the non-null
 * points-and-level state from two view models, then hands them with a click handler to
 * MembershipSocialFeedItemView. That view fills a compact card with a
 * MembershipSocialFeedStatusData built from formatted points, the level icon, the completion
 * percentage and two styled strings, and adds a rewards card below it. Both the card's action and
 * a tap on the status block run the same handler, which logs a click event and opens
 * DetailViewActivity.
 */
package com.dradatro.android.creatorsclub.ui.membership.socialfeed

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dradatro.android.creatorsclub.model.membership.Membership
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.membership.model.MembershipStatusViewModel
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevel
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevelViewModel
import com.dradatro.android.creatorsclub.ui.rewards.card.RedeemRewardsCard
import com.dradatro.android.creatorsclub.ui.rewards.card.RedeemRewardsCardStyle
import com.dradatro.android.creatorsclub.util.PointsFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.compactview.RtCompactView
import com.dradatro.android.ui.components.compose.compactview.RtCompactViewAction
import kotlinx.coroutines.flow.filterNotNull

/**
 * Both view models default to viewModel(), so they are scoped to the nearest ViewModelStoreOwner
 * and shared with other composables under that owner.
 */
@Composable
internal fun MembershipSocialFeedItem(
    statusViewModel: MembershipStatusViewModel = viewModel(),
    pointsViewModel: PointsAndLevelViewModel = viewModel()
) {
    val context = LocalContext.current

    // Null emissions are dropped, and PointsAndLevel.EMPTY is shown until the first non-null value
    // arrives.
    val pointsAndLevel by pointsViewModel.pointsAndLevelState
        .filterNotNull()
        .collectAsState(initial = PointsAndLevel.EMPTY)
    val membershipState by statusViewModel.state.collectAsState()
    val membership = membershipState.membership

    // The state starts with a null membership, so nothing is drawn until the use case emits, and
    // nothing is drawn for memberships other than AdiClub.
    if (membership is Membership.AdiClub) {
        MembershipSocialFeedItemView(
            club = membership,
            level = pointsAndLevel,
            action = {
                statusViewModel.usageTracker.trackEvent(
                    "click.adiclub_card", mapOf(
                        "ui_source" to "social_feed"
                    )
                )
                context.startActivity(Intent(context, DetailViewActivity::class.java))
            }
        )
    }
}

@Composable
private fun MembershipSocialFeedItemView(
    club: Membership.AdiClub,
    level: PointsAndLevel,
    action: () -> Unit
) {
    RtCompactView(
        title = stringResource(id = R.string.membership_status_card_open_details_title),
        action = RtCompactViewAction(
            text = stringResource(id = R.string.membership_feed_item_show_more_cta),
            onClick = action
        )
    ) {
        // Arguments are positional; the points are formatted with grouping, and a zero balance
        // shows as "0".
        val data = MembershipSocialFeedStatusData(
            PointsFormatter.format(club.points, useGrouping = true, zeroIndicator = "0"),
            club.level.levelIconRes,
            level.nextLevelCompletionPercentage,
            level.let { pointsAndLevel ->
                val nextLevelPoints = pointsAndLevel.nextLevelPoints
                // On the last level there is no point count to pluralise, so a plain string filled
                // only with the level name is used.
                val pointsToNextLevelString = if (level.isLastLevel) {
                    stringResource(
                        id = pointsAndLevel.pointsLastLevelStringRes,
                        pointsAndLevel.nextLevel
                    )
                } else {
                    // nextLevelPoints is passed both as the count that picks the plural form and
                    // as the first format argument, so 150 selects the plural form and fills in
                    // "150".
                    pluralStringResource(
                        id = pointsAndLevel.pointsNextLevelStringRes,
                        count = nextLevelPoints,
                        nextLevelPoints,
                        pointsAndLevel.nextLevel
                    )
                }
                // The bold split is found case-insensitively, so "gold" in the text matches a
                // level named "Gold".
                val nextLevelInformation = pointsAndLevel.nextLevel
                // Everything from the next level's name onwards is shown in bold
                val startOfNextLevelInformation = pointsToNextLevelString.indexOf(
                    nextLevelInformation, ignoreCase = true
                )

                // For the text "150 points to Gold" with next level "Gold", part0 is "150 points
                // to " and part1 is "Gold", which is drawn bold.
                val part0 = pointsToNextLevelString.substring(0, startOfNextLevelInformation)
                val part1 = pointsToNextLevelString.substring(startOfNextLevelInformation)

                buildAnnotatedString {
                    append(part0)

                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(part1)
                    }
                }
            }, buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    // A total of 1200 renders as a bold "1200", then a space and the plain
                    // description text.
                    append(level.totalPoints.toString())
                }
                append(" ")
                append(stringResource(id = R.string.membership_status_card_level_points_description))
            }
        )
        // The status block is clickable with the same handler as the card action, so a tap on it
        // also logs the event and opens the details screen.
        MembershipSocialFeedStatus(
            data,
            modifier = Modifier
                .padding(start = AdiSpacing.f, top = AdiSpacing.d, end = AdiSpacing.f)
                .clickable {
                    action()
                }
        )

        // The rewards card is tagged with the social_feed source, the same ui_source value the
        // click handler sends.
        RedeemRewardsCard(
            modifier = Modifier
                .padding(top = AdiSpacing.c)
                .padding(horizontal = AdiSpacing.f),
            trackingUiSource = "social_feed",
            style = RedeemRewardsCardStyle.SocialFeed,
        )
    }
}
