/*
 * Renders a full-width header row with the club logo at the start and, when requested, a pass icon
 * at the end, spread apart and vertically centred. The logo size follows isLarge, and taps on the
 * pass icon are forwarded to the caller's onPassClick callback.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.RtIconSize
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
fun membershipStatusAdiClubHeader(
    showPassIcon: Boolean,
    modifier: Modifier = Modifier,
    isLarge: Boolean = false,
    onPassClick: () -> Unit
) {
    // Keyed on isLarge, so the size is recomputed only when that flag changes: true gives
    // RtIconSize.large and false gives medium.
    val iconSize = remember(isLarge) { if (isLarge) RtIconSize.large else RtIconSize.medium }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RtImage(
            imageContent = RtImageContent.Resource(R.drawable.ic_adiclub),
            modifier = Modifier.size(iconSize)
        )
        // When showPassIcon is false, the row holds only the logo and onPassClick can never fire.
        if (showPassIcon) {
            adiClubPassIcon(Modifier.clickable { onPassClick() })
        }
    }
}
