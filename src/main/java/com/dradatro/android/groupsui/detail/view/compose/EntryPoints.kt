/*
 * Shows up to three optional link rows on the group detail screen: events, leaderboard and the
 * social link, always in that order. Each row is gated by its own flag on the view state. A tap
 * hands a fixed UserAction to the caller's onUserAction callback and does nothing else here.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradatro.android.groupsui.detail.GroupDetailsViewState
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.compose.base.RtDivider

@Composable
fun EntryPoints(
    state: GroupDetailsViewState.Data,
    onUserAction: (UserAction) -> Unit
) {

    // If all three flags are false, nothing is emitted at all.
    if (state.showEventsEntryPoint) {
        LinkCell(
            R.drawable.calendar_32,
            stringResource(R.string.groups_detail_show_events)
        ) {
            onUserAction(UserAction.ClickUpcomingEvents)
        }

        // The divider sits inside the same branch, so a hidden row leaves no orphan divider. The
        // last visible row still gets a trailing divider.
        RtDivider()
    }

    if (state.showLeaderboardEntryPoint) {
        LinkCell(
            R.drawable.cup_32,
            stringResource(R.string.groups_detail_leaderboard_button)
        ) {
            onUserAction(UserAction.ClickLeaderboard)
        }

        RtDivider()
    }

    if (state.showFacebookEntryPoint) {
        LinkCell(
            R.drawable.facebook_32,
            stringResource(R.string.groups_detail_social_link)
        ) {
            onUserAction(UserAction.ClickFacebookLink)
        }

        RtDivider()
    }

}
