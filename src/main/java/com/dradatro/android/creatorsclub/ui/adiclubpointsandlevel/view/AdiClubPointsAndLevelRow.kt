/*
 * Draws one row with the level's icon on the left and, beside it, a label above the formatted
 * points total. The points text can have an optional leading icon. SpaceBetween pushes the icon
 * and the text column to opposite edges when the row is wider than its content, and
 * CenterVertically centres them against each other.
 */
package com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import com.dradatro.android.creatorsclub.model.membership.AdiClubLevel
import com.dradatro.android.creatorsclub.ui.view.AutoResizeTextWithLeadingIcon
import com.dradatro.android.creatorsclub.util.PointsFormatter
import com.dradatro.android.themes.compose.values.RtIconSize
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
internal fun AdiClubPointsAndLevelRow(
    level: AdiClubLevel,
    points: Float,
    label: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image comes from the level itself. The test tag lets UI tests find it.
        RtImage(
            imageContent = RtImageContent.Resource(resId = level.levelIconRes),
            modifier = Modifier.testTag("membership_adiclub_points_and_level_row_level_image")
        )
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The caller resolves the label from a string resource before passing it in.
            AdidasTextBody(text = label)
            // Points are formatted with digit grouping, and zeroIndicator passes "0" as the zero
            // text. The text is requested at 40sp, and the optional icon uses the large icon size.
            AutoResizeTextWithLeadingIcon(
                text = PointsFormatter.format(points, useGrouping = true, zeroIndicator = "0"),
                textSize = 40.sp,
                icon = iconRes,
                iconSize = RtIconSize.large,
            )
        }
    }
}
