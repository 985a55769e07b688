/*
 * Builds the centred-title top app bar for the group details screen from GroupDetailsViewState. In
 * the Data state, action entries become icon actions and overflow entries become text actions.
 * Every click is sent to onUserAction as a ClickMenuItem that wraps its entry. In the Error and
 * Loading states the bar shows only the title and up navigation.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dradatro.android.groupsui.detail.GroupDetailsViewState
import com.dradatro.android.groupsui.detail.MenuEntry
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarAction
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarOverflowAction
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarWithCenteredTitle

@Composable
fun TopBar(
    state: GroupDetailsViewState,
    onUserAction: (UserAction) -> Unit,
    onNavigateUpClicked: () -> Unit
) {
    when (state) {
        is GroupDetailsViewState.Data -> {
            // The title resource is the same in every state, so the bar keeps its title while data
            // loads and after it fails.
            RtTopAppBarWithCenteredTitle(
                title = stringResource(id = R.string.groups_detail_title),
                onNavigationClick = onNavigateUpClicked,
                actions = state.actionMenuEntries.map { actionMenuEntry ->
                    when (actionMenuEntry) {
                        // Only ShareGroup has an icon. Any other entry placed in actionMenuEntries
                        // throws IllegalStateException during composition, so whatever builds the
                        // state must put only ShareGroup there.
                        MenuEntry.ShareGroup -> RtTopAppBarAction(
                            painter = painterResource(id = R.drawable.share_32),
                            applyTint = true,
                            onClick = { onUserAction(UserAction.ClickMenuItem(actionMenuEntry)) }
                        )
                        else -> throw IllegalStateException("No icon support for menu entry $actionMenuEntry")
                    }
                },
                overflowActions = state.overflowMenuEntries.map { actionMenuEntry ->
                    RtTopAppBarOverflowAction(
                        text = stringResource(
                            id = when (actionMenuEntry) {
                                // This when is used as a value and has no else branch, so every
                                // MenuEntry needs a label here; ShareGroup can appear in the
                                // overflow list as well as among the icon actions.
                                MenuEntry.EditGroup -> R.string.groups_detail_menu_edit
                                MenuEntry.EditMembers -> R.string.groups_edit_members
                                MenuEntry.LeaveGroup -> R.string.groups_detail_menu_leave
                                MenuEntry.LearnMore -> R.string.groups_detail_learn_more
                                MenuEntry.ShareGroup -> R.string.groups_menu_share
                                MenuEntry.InviteMembers -> R.string.groups_detail_invite_button
                            }
                        ),
                        onClick = { onUserAction(UserAction.ClickMenuItem(actionMenuEntry)) }
                    )
                }
            )
        }
        is GroupDetailsViewState.Error, GroupDetailsViewState.Loading -> {
            // Without data no action lists are passed, so the only interaction left is navigating
            // up.
            RtTopAppBarWithCenteredTitle(
                title = stringResource(id = R.string.groups_detail_title),
                onNavigationClick = onNavigateUpClicked
            )
        }
    }
}
