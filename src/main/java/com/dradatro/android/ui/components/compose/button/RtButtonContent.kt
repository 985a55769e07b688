/*
 * Lays out a button's upper-cased label with an optional trailing icon, and shows a loading
 * indicator centered over them when isLoading is set. The label takes the width the icon leaves
 * free. While loading, the label and icon are drawn fully transparent but still measured, so the
 * button keeps the size it has with its content visible.
 */
package com.dradatro.android.ui.components.compose.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.themes.compose.values.RtFont
import com.dradatro.android.ui.components.compose.button.loading.RtButtonLoadingIndicator
import java.util.Locale

@Composable
internal fun ButtonContent(
    text: String,
    iconSize: Dp,
    icon: Painter?,
    isLoading: Boolean
) {
    // The Box stacks its children at the center, so the indicator is drawn on top of the row and
    // not beside it.
    Box(contentAlignment = Alignment.Center) {
        if (isLoading) {
            RtButtonLoadingIndicator()
        }
        // Text and icon stay in place but are hidden while loading
        val alpha = if (isLoading) 0F else 1F
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F, true) gives the text all the width the spacer and icon leave, which
            // pushes the icon to the row's end edge.
            Text(
                text = text.uppercase(Locale.getDefault()),
                modifier = Modifier
                    .weight(1F, true)
                    .alpha(alpha),
                fontFamily = RtFont.adihausDinExpBold,
                fontSize = 12.sp,
                style = TextStyle(platformStyle = PlatformTextStyle())
            )
            // With no icon, the spacer is skipped as well, so no empty gap trails the text.
            if (icon != null) {
                Spacer(modifier = Modifier.width(AdiSpacing.iconSpacing))
                // contentDescription is null, so the icon is treated as decoration and only the
                // text describes the button.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .alpha(alpha)
                )
            }
        }
    }
}
