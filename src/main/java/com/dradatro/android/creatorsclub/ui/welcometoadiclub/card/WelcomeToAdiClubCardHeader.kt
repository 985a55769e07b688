/*
 * Draws a full-width header row for the welcome card: a tinted logo, the title and a trailing
 * chevron, all vertically centred. The row is tappable only when onClick is given.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
fun WelcomeToAdiClubCardHeader(
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier is applied after fillMaxWidth, so it adds to the full-width row. A
    // given onClick makes the whole row, with its title and chevron, tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(other = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .then(other = modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo has no content description, so accessibility services skip it. SrcIn tinting
        // repaints it in the theme's icon tint while keeping its shape.
        Image(
            painter = painterResource(id = R.drawable.adidas_logo_32),
            contentDescription = null,
            modifier = Modifier
                .padding(end = AdiSpacing.iconTextSpacing),
            colorFilter = ColorFilter.tint(DradatroTheme.colors.iconTint, BlendMode.SrcIn),
        )
        // A weight of 1 with fill gives the title all the width the logo and chevron leave, so the
        // chevron sits at the far end.
        AdidasTextBodyBold(
            modifier = Modifier.weight(weight = 1f, fill = true),
            text = title,
        )
        // The chevron is drawn even when onClick is null.
        RtImage(
            imageContent = RtImageContent.Resource(resId = R.drawable.chevron_right_24),
        )
    }
}
