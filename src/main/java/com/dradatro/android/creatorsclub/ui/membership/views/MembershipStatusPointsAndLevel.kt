/*
 * Shows a full-width membership summary row. It has the level's icon at 70 dp, then a column with
 * the label above the formatted points value (with an optional leading icon), and the pass icon at
 * the end. Only the pass icon responds to taps, through onPassClick.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dradatro.android.creatorsclub.model.membership.AdiClubLevel
import com.dradatro.android.creatorsclub.ui.view.AutoResizeTextWithLeadingIcon
import com.dradatro.android.creatorsclub.util.PointsFormatter
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.text.RtTextBody1

@Composable
fun MembershipStatusPointsAndLevel(
    level: AdiClubLevel,
    points: Float,
    label: String,
    onPassClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes leadingIcon: Int? = null
) {
    // Full width is applied first and the caller's modifier is chained after it, so callers can
    // add padding or other modifiers on top of the full-width row.
    Row(modifier = Modifier.fillMaxWidth().then(modifier), verticalAlignment = Alignment.CenterVertically) {
        RtImage(imageContent = RtImageContent.Resource(level.levelIconRes), modifier = Modifier.size(70.dp))
        Column(modifier = Modifier.padding(start = AdiSpacing.e)) {
            RtTextBody1(text = label)
            // The points value is shown at 24 sp through AutoResizeTextWithLeadingIcon, and
            // leadingIcon is passed through even when it is null.
            AutoResizeTextWithLeadingIcon(text = PointsFormatter.format(points, true, "0"), fontSize = 24.sp, leadingIcon = leadingIcon)
        }
        // The weighted spacer takes up all remaining width, which pushes the pass icon against the
        // end edge no matter how wide the text column is.
        Spacer(modifier = Modifier.weight(1f))

        // The click handler sits on the pass icon's modifier, so taps elsewhere in the row do
        // nothing.
        MembershipStatusAdiClubPassIcon(modifier = Modifier.clickable(onClick = onPassClick))
    }
}
