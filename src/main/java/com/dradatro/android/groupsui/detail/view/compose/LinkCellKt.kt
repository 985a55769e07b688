/*
 * Draws one tappable row with a leading icon, a bold label and a trailing right chevron, and calls
 * onClick when any part of the row is tapped. The label takes all leftover width, which keeps the
 * chevron at the far end.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold

@Composable
fun LinkCell(
    @DrawableRes iconRes: Int,
    label: String,
    onClick: () -> Unit
) {
    // The click modifier comes before the padding, so the vertical padding is also part of the tap
    // area.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = AdiSpacing.e),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The outer spacers at both ends use the same width, so the row's content is inset evenly
        // from both edges.
        Spacer(modifier = Modifier.width(AdiSpacing.f))
        Image(
            painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(AdiSize.f)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.e))
        // Weight 1f lets the label fill the space between the icon and the chevron, so a short
        // label still leaves the chevron at the end.
        AdidasTextBodyBold(
            label,
            modifier = Modifier
                .weight(1f)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.c))
        Image(
            painterResource(id = R.drawable.chevron_right_32),
            contentDescription = null,
            modifier = Modifier.size(AdiSize.f)
        )
        Spacer(modifier = Modifier.width(AdiSpacing.f))
    }
}
