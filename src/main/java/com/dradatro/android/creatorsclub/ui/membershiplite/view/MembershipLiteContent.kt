/*
 * Lays out the scrollable body of the membership lite screen as one column: a header, the welcome
 * card, a pass card hosted as a classic Android view between dividers, and a rewards list inside a
 * Surface, with spacers before and after the list. The rewards and the CTA callback come straight
 * from the caller. The scroll state can be passed in, so the caller owns the scroll position.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.view

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView

import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.detail.LevelRewardsListContent
import com.dradatro.android.creatorsclub.ui.level.detail.viewmodel.Rewards
import com.dradatro.android.creatorsclub.ui.memberpass.card.view.GarveToCardView
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.card.WelcomeToAdiClubCard
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing

@Composable
fun MembershipLiteContent(
    rewards: List<Rewards>,
    onOpenAdidasCtaClicked: (Level) -> Unit,
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState()
) {
    // fillMaxSize is applied before verticalScroll, so the column fills its bounds and any content
    // taller than that scrolls with the given state.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(state),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MembershipLiteAdiClubHeader(
            Modifier
                .padding(AdiSpacing.e)
                .size(AdiSize.e)
        )

        WelcomeToAdiClubCard(modifier = Modifier.testTag("membership_welcome_card_test_tag"))

        Divider()

        // The factory runs when the view first enters composition; with no update block, later
        // recompositions leave the GarveToCardView as it was created.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("membership_lite_pass_card_test_tag"),
            factory = { context -> GarveToCardView(context) }
        )

        Divider()

        MembershipLiteSpacer()

        // Test tags on this Surface and on the cards let UI tests find each section.
        Surface(
            modifier = Modifier
                .focusable(false)
                .testTag("membership_lite_rewards_test_tag")
        ) {
            // The list receives a Level built here, with unlocked set to true and a zero id and
            // boundaries, rather than a level taken from the screen state.
            LevelRewardsListContent(
                rewards = rewards,
                level = Level(
                    id = 0,
                    boundaryLow = 0,
                    boundaryHigh = 0,
                    name = "",
                    description = "",
                    unlocked = true
                ),
                titleRes = R.string.rewards,
                onOpenAdidasCtaClicked = onOpenAdidasCtaClicked
            )
        }

        MembershipLiteSpacer()
    }
}
