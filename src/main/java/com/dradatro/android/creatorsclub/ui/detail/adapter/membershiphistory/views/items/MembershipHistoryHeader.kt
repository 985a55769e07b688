/*
 * Renders the top block of a membership history list: an uppercased, end-aligned title above a
 * three-column row holding the level icon, the formatted level points and the formatted redeemable
 * points. MembershipHistoryHeader formats both point values from the header item and passes the
 * strings to PointsWithLabel. PointsWithLabel stacks a number, with an optional leading icon,
 * above an end-aligned caption.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model.MembershipHistoryListItem
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.MembershipHistoryItemRow
import com.dradatro.android.creatorsclub.ui.view.AutoResizeTextWithLeadingIcon
import com.dradatro.android.creatorsclub.util.PointsFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitleSmall
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import java.util.Locale

@Composable
fun MembershipHistoryHeader(header: MembershipHistoryListItem.Header, modifier: Modifier = Modifier) {
    // Keyed on header.levelPoints, so the formatted string is rebuilt only when that value
    // changes, not on every recomposition.
    val levelPoints by remember(header.levelPoints) {
        derivedStateOf { PointsFormatter.format(header.levelPoints, false) }
    }
    // Same caching as levelPoints, but keyed on pointsToSpend, so either value can change without
    // reformatting the other.
    val pointsToSpend by remember(header.pointsToSpend) {
        derivedStateOf { PointsFormatter.format(header.pointsToSpend, false) }
    }

    // The caller's modifier is chained after full width and horizontal padding, so anything it
    // adds applies inside that padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AdiSpacing.large)
            .then(modifier)
    ) {
        // Locale.US keeps the uppercasing the same whatever the device locale, avoiding
        // locale-specific case rules such as the Turkish dotted i.
        AdidasTitleSmall(
            text = stringResource(R.string.membership_history_header_title).uppercase(Locale.US),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AdiSpacing.large),
            textAlign = TextAlign.End
        )

        // The icon is aligned to the start of its cell and both point blocks to the end, so
        // numbers line up at their trailing edges across the row.
        MembershipHistoryItemRow(
            firstColumnContent = {
                RtImage(
                    RtImageContent.Resource(header.level.levelIconRes),
                    Modifier
                        .align(Alignment.CenterStart)
                        .size(70.dp)
                )
            },
            secondColumnContent = {
                PointsWithLabel(
                    points = levelPoints,
                    label = stringResource(R.string.membership_history_header_level_points_description),
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            },
            thirdColumnContent = {
                PointsWithLabel(
                    points = pointsToSpend,
                    label = stringResource(R.string.membership_history_header_redeemable_points_description),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    iconRes = R.drawable.ic_membership_points
                )
            },
            modifier = modifier.padding(top = AdiSpacing.medium)
        )
    }
}

/**
 * Shows a points string above a caption; when iconRes is null no icon is passed, and in this
 * header only the redeemable points supply one.
 */
@Composable
fun PointsWithLabel(
    points: String,
    label: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null
) {
    // End alignment keeps the number and its caption flush on the trailing side, matching the
    // CenterEnd placement used by the header.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        AutoResizeTextWithLeadingIcon(
            text = points,
            textSize = 21.sp,
            icon = iconRes
        )
        AdidasTextCaption(label, textAlign = TextAlign.End)
    }
}
