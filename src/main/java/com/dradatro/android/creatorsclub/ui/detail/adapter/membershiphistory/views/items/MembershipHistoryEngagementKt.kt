/*
 * Renders one engagement entry of the membership history as a three-column row: label with date,
 * then level points, then points to spend. Both point values are turned into display strings by
 * PointsFormatter and cached per input value. Each number is coloured by its sign through
 * pointsColor. Only the spend column can carry an icon, and only when its amount is non-zero.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model.MembershipHistoryListItem
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.MembershipHistoryItemRow
import com.dradatro.android.creatorsclub.ui.view.AutoResizeTextWithLeadingIcon
import com.dradatro.android.creatorsclub.util.PointsFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiColor
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption

@Composable
internal fun RenderEngagement(engagement: MembershipHistoryListItem.Engagement) {
    // The key on levelPoints is what triggers reformatting, because derivedStateOf here reads a
    // plain parameter rather than Compose state; without the key a new value would keep showing
    // the old string.
    val levelPoints by remember(engagement.levelPoints) {
        derivedStateOf { PointsFormatter.format(engagement.levelPoints) }
    }
    val pointsToSpend by remember(engagement.pointsToSpend) {
        derivedStateOf { PointsFormatter.format(engagement.pointsToSpend) }
    }
    val pointsToSpendIcon by remember(engagement.pointsToSpend) {
        derivedStateOf {
            // Exact comparison with 0f: any non-zero amount, negative included, gets the icon, so
            // -5f shows it while 0f yields null and no icon is drawn.
            if (engagement.pointsToSpend != 0f) R.drawable.ic_membership_points else null
        }
    }

    MembershipHistoryItemRow(
        modifier = Modifier.padding(RtSpacing.medium),
        firstColumnContent = {
            Column(verticalArrangement = Arrangement.Top) {
                AdidasTextBody(text = engagement.label)
                AdidasTextCaption(
                    text = engagement.date,
                    color = DradatroTheme.colors.neutral.secondary,
                )
            }
        },
        secondColumnContent = {
            Box(
                modifier = Modifier.align(Alignment.CenterEnd),
                contentAlignment = Alignment.TopStart,
            ) {
                // The level points column passes no icon, so only the text is shown.
                AutoResizeTextWithLeadingIcon(
                    text = levelPoints,
                    color = engagement.levelPoints.pointsColor(),
                )
            }
        },
        thirdColumnContent = {
            Box(
                modifier = Modifier.align(Alignment.CenterEnd),
                contentAlignment = Alignment.TopStart,
            ) {
                AutoResizeTextWithLeadingIcon(
                    text = pointsToSpend,
                    color = engagement.pointsToSpend.pointsColor(),
                    icon = pointsToSpendIcon,
                )
            }
        },
    )
}

@Composable
internal fun Float.pointsColor(): Color {
    // Example: 12.5f maps to cyan, 0f or -0f to the tertiary neutral colour, -3f to the primary
    // neutral colour; NaN fails both comparisons and also lands on primary.
    return when {
        this > 0f -> AdiColor.Cyan
        this == 0f -> DradatroTheme.colors.neutral.tertiary
        else -> DradatroTheme.colors.neutral.primary
    }
}
