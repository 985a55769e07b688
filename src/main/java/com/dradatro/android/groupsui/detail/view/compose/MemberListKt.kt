/*
 * Renders a group's member-list section as a compact view whose content depends on the state of
 * `MemberListUiModel`. `MemberList` picks the state and, for the shown state, stacks one
 * `UserCell` per user, then an optional `InviteAction` row. Both row composables report taps
 * through the same `onUserAction` callback as `UserAction` values. The optional "see more" action
 * goes to the separate `onShowMoreClicked` callback. Every row is followed by a divider.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dradatro.android.groupsui.detail.MemberListUiModel
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.groupsui.detail.UserEntry
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.compactview.RtCompactView
import com.dradatro.android.ui.components.compose.compactview.RtCompactViewAction
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
internal fun MemberList(
    title: String,
    memberListUiModel: MemberListUiModel,
    onUserAction: (UserAction) -> Unit,
    onShowMoreClicked: () -> Unit
) {
    // The `when` is exhaustive over the three states. Any new `MemberListUiModel` subtype must get
    // a branch here.
    when (memberListUiModel) {
        // `Hidden` emits nothing, so the section takes no space in the parent layout.
        MemberListUiModel.Hidden -> Unit
        // `Loading` keeps the titled frame visible with empty content and no action. The section
        // header does not jump in once data arrives.
        MemberListUiModel.Loading -> RtCompactView(
            title = title,
            values = PaddingValues(),
            content = {}
        )
        is MemberListUiModel.Show -> {
            // The action is null when the flag is false, so `RtCompactView` receives no
            // call-to-action at all rather than a disabled one.
            val action = if (memberListUiModel.showShowMoreAction) {
                // `remember` is keyed on `onShowMoreClicked`, so the click lambda is rebuilt only
                // when the caller passes a different callback.
                RtCompactViewAction(
                    text = stringResource(R.string.groups_detail_member_list_cta_see_more),
                    onClick = remember(onShowMoreClicked) { { onShowMoreClicked() } }
                )
            } else {
                null
            }

            RtCompactView(
                title = title,
                action = action,
                values = PaddingValues()
            ) {
                // Users are composed eagerly in list order, not lazily, so every entry in `users`
                // is laid out at once. An empty list yields no member rows, and only the invite
                // row can appear.
                memberListUiModel.users.forEach { entry -> UserCell(entry = entry, onAction = onUserAction) }
                // The invite row always comes after the last member when it is shown.
                if (memberListUiModel.showInviteAction) {
                    InviteAction(onUserAction)
                }
            }
        }
    }
}

/**
 * Draws a tappable "invite" row that sends `UserAction.ClickInviteMoreMembers`. The row uses the
 * same vertical padding and trailing divider as a member row, so it lines up with the member list.
 */
@Composable
fun InviteAction(onAction: (UserAction) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable(onClick = remember(onAction) { { onAction(UserAction.ClickInviteMoreMembers) } })
            .padding(vertical = AdiSpacing.e)
    ) {
        // The leading spacer is wider than a member row's, so the icon sits further in.
        Spacer(modifier = Modifier.width(AdiSpacing.g))

        Image(
            painter = painterResource(id = R.drawable.plus_32),
            contentDescription = null,
            modifier = Modifier
                .size(AdiSize.f)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.f))

        AdidasTextBodyBold(
            text = stringResource(id = R.string.groups_detail_invite_button),
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.f))
    }
    // The divider is outside the `Row`, so it becomes a sibling in the parent column. Tapping it
    // does not trigger the click handler.
    RtDivider()
}

@Composable
fun UserCell(entry: UserEntry, onAction: (UserAction) -> Unit) {
    // The interaction source is created once per cell and kept across recompositions. The ripple
    // state therefore survives redraws of the same cell.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    // The click lambda is keyed on both `onAction` and `entry`. A cell reused for a different
    // entry emits that entry's `userGuid` instead of a stale one.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = Color(0xFF7B8993)),
                onClick = remember(onAction, entry) { { onAction(UserAction.ClickOnMember(entry.userGuid)) } }
            )
            .padding(vertical = AdiSpacing.e)
    ) {
        Spacer(modifier = Modifier.width(AdiSpacing.f))

        // The avatar loads from `entry.imageUrl`, with a placeholder drawable, and is clipped to a
        // circle.
        RtImage(
            imageContent = RtImageContent.Url(
                imageUrl = entry.imageUrl,
                placeholderImageResId = R.drawable.img_group_member_avatar_placeholder,
            ),
            modifier = Modifier
                .size(AdiSize.g)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.e))

        // A blank role, for example "" or "  ", shows only the bold name. Otherwise a two-line
        // column shows the name over the role. In both branches the text takes the weighted width
        // and ellipsizes at one line, so the chevron stays in place.
        if (entry.role.isNotBlank())
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                AdidasTextBodyBold(text = entry.name, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Spacer(modifier = Modifier.height(AdiSpacing.c))
                AdidasTextBody(text = entry.role, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        else
            AdidasTextBodyBold(
                text = entry.name,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        Spacer(modifier = Modifier.width(AdiSpacing.c))

        // The chevron is decorative, since `contentDescription` is null. The whole row is already
        // the click target.
        Image(
            painter = painterResource(id = R.drawable.chevron_right_32),
            contentDescription = null,
            modifier = Modifier
                .size(AdiSize.f)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.f))
    }
    // Each member row ends with its own divider, so consecutive cells are separated without extra
    // logic in `MemberList`.
    RtDivider()
}
