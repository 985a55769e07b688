/*
 * Renders a full-width flat card that summarizes a membership: a header, a points-and-level row
 * for AdiClub memberships, a rewards card and a divider, then a membership row at the bottom. The
 * upper column and the bottom row both call onMembershipProfileClick with the current membership,
 * while the header and the points row call onPassClick. The upper column's click shows no ripple,
 * but the bottom row keeps the default clickable feedback. The membership subtype decides what
 * appears: AdiClubLite sets both header flags, AdiClub adds the points row, and
 * LevelPointsAndPointsToSpend also adds a points icon.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dradatro.android.creatorsclub.model.membership.Membership
import com.dradatro.android.creatorsclub.ui.rewards.card.RedeemRewardsCard
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.base.RtCard

@Composable
fun MembershipStatusCard(
    membership: Membership,
    onMembershipProfileClick: (Membership) -> Unit,
    onPassClick: () -> Unit, modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so fill width and the 4dp bottom padding are added after
    // whatever it sets; the card elevation is read from a dimension resource in another module's R
    // class.
    RtCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        shape = RectangleShape,
        elevation = dimensionResource(com.dradatro.android.zendesk.R.dimen.elevation_card)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .testTag("membership_status_show_detail_click_test_tag")
                    .fillMaxWidth()
                    .composed {
                        // Inside composed, remember keeps one interaction source for this modifier
                        // across recompositions, so the clickable with no indication does not get
                        // a new source each time.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onMembershipProfileClick(membership) }
                        )
                    },
            ) {
                MembershipStatusAdiClubHeader(
                    showAdiRedLogo = membership is Membership.AdiClubLite,
                    modifier = Modifier.padding(
                        horizontal = AdiSpacing.large,
                        vertical = AdiSpacing.medium
                    ),
                    isAdiClubLite = membership is Membership.AdiClubLite,
                    onClick = onPassClick
                )

                // Smart cast: inside this block, membership exposes level, points and label, and
                // label is a string resource id that is resolved here.
                if (membership is Membership.AdiClub) {
                    MembershipStatusPointsAndLevel(
                        level = membership.level,
                        points = membership.points,
                        label = stringResource(membership.label),
                        onClick = onPassClick,
                        modifier = Modifier.padding(
                            start = AdiSpacing.medium,
                            end = AdiSpacing.medium,
                            bottom = AdiSpacing.medium
                        ),
                        leadingIcon =
                        if (membership is Membership.AdiClub.LevelPointsAndPointsToSpend) {
                            // Only the LevelPointsAndPointsToSpend subtype gets this icon; other
                            // AdiClub subtypes pass null.
                            com.dradatro.android.results.lite.R.drawable.ic_membership_points
                        } else null,
                    )
                }

                RedeemRewardsCard(
                    // Swallows taps without any click feedback
                    modifier = Modifier.composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        )
                    },
                )

                MembershipStatusDivider()
            }
            // This row sits outside the inner clickable column, so a tap here is handled only by
            // the row's own clickable, which shows the default indication.
            MembershipStatusMyMembership(
                membership = membership,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onMembershipProfileClick(membership) })
                    .padding(
                        horizontal = AdiSpacing.large,
                        vertical = AdiSpacing.medium
                    ),
            )
        }
    }
}
