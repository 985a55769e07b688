/*
 * Lays out an empty state as a horizontally centred column: an optional tinted image, an optional
 * title, the message that is always shown, then an optional primary button. The StateSize argument
 * supplies the column's horizontal padding and the button's width modifier and size, so the public
 * wrappers pick the variant through it. Each spacer is emitted together with the element below it,
 * so a missing title or action adds no extra gap.
 */
package com.dradatro.android.ui.components.compose.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTitleSmall
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary

@Composable
internal fun RtEmptyStateContent(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    description: String? = null,
    stateSize: StateSize,
    action: RtEmptyStateAction? = null
) {
    // The caller's modifier comes first, so full width, wrapped height and the size-specific
    // padding are added after whatever the caller set.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = stateSize.horizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative, with no content description, and is tinted with the theme's
        // icon colour whatever colours the painter has.
        painter?.let {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(AdiSize.iconLarge),
                colorFilter = ColorFilter.tint(DradatroTheme.colors.iconTint),
            )
        }

        // An empty description is treated like null, so neither the title nor its spacer is drawn;
        // for example, "" shows only the message.
        description?.takeIf { it.isNotEmpty() }?.let {
            Spacer(modifier = Modifier.height(AdiSpacing.medium))
            AdidasTitleSmall(
                text = it,
                textAlign = TextAlign.Center
            )
        }

        // The gap above the message is always present, even when no image or title comes before
        // it.
        Spacer(modifier = Modifier.height(AdiSpacing.medium))
        AdidasTextBody(
            text = message,
            textAlign = TextAlign.Center
        )

        // The button sits below a large gap, wider than the medium gaps between the texts.
        action?.let {
            Spacer(modifier = Modifier.height(AdiSpacing.large))
            // hasIcon follows iconRes, so a null iconRes gives a button with no icon and a null
            // painter.
            RtButtonPrimary(
                onClick = action.callback,
                text = action.caption,
                modifier = stateSize.buttonMaxWidth,
                icon = action.iconRes?.let { painterResource(it) },
                hasIcon = action.iconRes != null,
                size = stateSize.buttonSize,
            )
        }
    }
}
