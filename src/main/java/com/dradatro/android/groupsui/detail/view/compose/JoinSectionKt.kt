/*
 * Renders the join area of a group detail screen from a JoinSectionUiModel. JoinSection picks a
 * card for the model's case, and each card lays out centered text, action buttons and a hint, then
 * a divider. No state is kept here: every button click becomes a UserAction handed to the
 * onUserAction callback. The caller then decides what happens and supplies the enabled and
 * in-progress flags that gate the buttons on the next recomposition.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.groupsui.detail.JoinSectionUiModel
import com.dradatro.android.groupsui.detail.JoinSectionUiModel.Hidden
import com.dradatro.android.groupsui.detail.JoinSectionUiModel.JoinButton
import com.dradatro.android.groupsui.detail.JoinSectionUiModel.PendingInvitation
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.button.RtButtonSecondary

/**
 * Shows the invitation text, a decline button and an accept button side by side, and a centered
 * hint caption. Decline is disabled only while an accept is in progress. Accept needs
 * acceptEnabled and no decline in progress. For example, with acceptEnabled true and
 * declineInProgress true, accept is greyed out while decline stays enabled.
 */
@Composable
fun InvitationCard(invitation: PendingInvitation, onUserAction: (UserAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AdiSpacing.f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        AdidasTextBody(text = invitation.invitationText)
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            RtButtonSecondary(
                onClick = { onUserAction.invoke(UserAction.ClickDeclineInvitation) },
                text = stringResource(id = R.string.groups_detail_invitation_reaction_decline),
                isEnabled = !invitation.acceptInProgress,
                size = RtButtonSecondary.Size.Small
            )
            Spacer(modifier = Modifier.width(AdiSpacing.d))
            RtButtonPrimary(
                onClick = { onUserAction.invoke(UserAction.ClickAcceptInvitation) },
                text = stringResource(id = R.string.groups_detail_invitation_reaction_accept),
                isEnabled = invitation.acceptEnabled && !invitation.declineInProgress,
                size = RtButtonPrimary.Size.Small
            )
        }
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        AdidasTextCaption(
            text = invitation.additionalHint,
            textAlign = TextAlign.Center,
            color = DradatroTheme.colors.text.secondary
        )
        Spacer(modifier = Modifier.height(AdiSpacing.e))
    }
    // The divider is emitted outside the padded Column, so it lands in the caller's layout after
    // the card and is not inset by the horizontal padding.
    RtDivider()
}

/**
 * Shows a fixed description, a full-width join button with a plus icon, and a centered hint
 * caption for a group the user can join.
 */
@Composable
fun JoinCard(button: JoinButton, onUserAction: (UserAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AdiSpacing.f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        AdidasTextBody(
            text = stringResource(id = R.string.groups_detail_join_description),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        // Enabled only when joinEnabled is true and no join is already running, so a second tap
        // cannot send another ClickJoin while the first is pending. The test tag lets UI tests
        // find this button.
        RtButtonPrimary(
            onClick = { onUserAction.invoke(UserAction.ClickJoin) },
            text = stringResource(id = R.string.groups_detail_join_button),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("joinButton"),
            icon = painterResource(id = R.drawable.plus_32),
            isEnabled = button.joinEnabled && !button.joinInProgress
        )
        Spacer(modifier = Modifier.height(AdiSpacing.e))
        AdidasTextCaption(
            text = button.additionalHint,
            textAlign = TextAlign.Center,
            color = DradatroTheme.colors.text.secondary
        )
        Spacer(modifier = Modifier.height(AdiSpacing.e))
    }
    RtDivider()
}

/**
 * Chooses the card for the model's case. Hidden draws nothing, so the section takes no space and
 * shows no divider.
 */
@Composable
fun JoinSection(joinSectionUiModel: JoinSectionUiModel, onUserAction: (UserAction) -> Unit) {
    when (joinSectionUiModel) {
        is JoinButton -> JoinCard(joinSectionUiModel, onUserAction)
        is PendingInvitation -> InvitationCard(joinSectionUiModel, onUserAction)
        Hidden -> Unit
    }
}
