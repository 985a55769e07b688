/*
 * Renders the header of a group's detail screen. It is a centred, horizontally padded column
 * holding the avatar, title, member count, an optional see-more link and an optional description,
 * followed by a divider. No click is handled locally: each one is reported upward as a UserAction
 * through the single onUserAction callback, which BasicInfo shares with SeeMoreLink.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.dradatro.android.groupsui.detail.BasicInfoUiModel
import com.dradatro.android.groupsui.detail.SeeMoreLinkUiModel
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitle
import com.dradatro.android.ui.components.compose.base.RtDivider
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
fun BasicInfo(
    basicInfoUiModel: BasicInfoUiModel,
    seeMoreLinkUiModel: SeeMoreLinkUiModel,
    onUserAction: (UserAction) -> Unit
) {
    // The padding applies only inside this column; the RtDivider at the end is emitted outside it
    // and so is not inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AdiSpacing.l, end = AdiSpacing.l),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AdiSpacing.l))
        // The modifier is a var so that clickable can be appended conditionally. The clip comes
        // before clickable, so the touch feedback is also clipped to the circle.
        var avatarModifier = Modifier
            .size(size = AdiSize.l)
            .clip(shape = CircleShape)
        // The avatar is only clickable when the group has one
        if (basicInfoUiModel.avatarUrl.isNotBlank()) {
            avatarModifier = avatarModifier.clickable {
                onUserAction(UserAction.ClickGroupAvatar)
            }
        }
        RtImage(
            imageContent = RtImageContent.Url(basicInfoUiModel.avatarUrl, R.drawable.img_group_default),
            modifier = avatarModifier
        )
        Spacer(modifier = Modifier.height(AdiSpacing.l))
        // The "groupName" test tag lets UI tests locate the title.
        AdidasTitle(
            text = basicInfoUiModel.title,
            modifier = Modifier.testTag("groupName"),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(AdiSpacing.xs))
        AdidasTextBody(
            text = basicInfoUiModel.memberCountText,
            color = DradatroTheme.colors.text.secondary
        )
        // SeeMoreLink adds its own spacer only when it renders, so a hidden link leaves no extra
        // gap above the description.
        SeeMoreLink(seeMoreLinkUiModel, onUserAction)
        // An empty or whitespace-only description omits both the spacer and the text.
        if (basicInfoUiModel.description.isNotBlank()) {
            Spacer(modifier = Modifier.height(AdiSpacing.xs))
            AdidasTextBody(
                text = basicInfoUiModel.description,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(AdiSpacing.xs))
    }
    RtDivider()
}

@Composable
fun SeeMoreLink(
    model: SeeMoreLinkUiModel,
    onUserAction: (UserAction) -> Unit
) {
    // Only the Show variant renders. Hidden, or any other variant, emits nothing at all, not even
    // the spacer.
    if (model != SeeMoreLinkUiModel.Hidden && model is SeeMoreLinkUiModel.Show) {
        Spacer(modifier = Modifier.height(AdiSpacing.xs))
        // The link text is kept to one underlined, ellipsized line, and tapping it reports
        // ClickSeeMoreLink.
        AdidasTextBody(
            text = model.linkText,
            modifier = Modifier.clickable { onUserAction(UserAction.ClickSeeMoreLink) },
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                textDecoration = TextDecoration.Underline
            ),
            maxLines = 1
        )
    }
}
