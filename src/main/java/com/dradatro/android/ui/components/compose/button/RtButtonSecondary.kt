/*
 * Draws an outlined button with a transparent fill, where backgroundColor tints the text, icon and
 * 1dp border. Height, padding, icon size and the icon fallback follow the same Size rules as
 * RtButtonPrimary. The border color is chosen here from the same condition that enables the
 * button, since the BorderStroke has no disabled variant of its own.
 */
package com.dradatro.android.ui.components.compose.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing

/**
 * Despite its name, backgroundColor sets only the content and border color; the fill is
 * transparent whether enabled or not.
 */
@Composable
public fun RtButtonSecondary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DradatroTheme.colors.surface,
    icon: Painter? = null,
    hasIcon: Boolean = true,
    contentDescription: String? = null,
    isEnabled: Boolean = true,
    iconAtEnd: Boolean = false,
    size: RtButtonSecondary.Size = RtButtonSecondary.Size.Big
) {
    // Big gives AdiSize.M and anything else AdiSize.S, applied as a fixed height through
    // Modifier.height.
    val minHeight =
        if (size == RtButtonSecondary.Size.Big) AdiSize.M else AdiSize.S
    val spacing = if (size == RtButtonSecondary.Size.Big) AdiSpacing.BASE_200 else 12.dp
    val iconSize = if (size == RtButtonSecondary.Size.Big) AdiSize.S else AdiSize.XS
    val fallbackIconId =
        if (size == RtButtonSecondary.Size.Big) R.drawable.arrow_long_32 else R.drawable.arrow_long_24
    // hasIcon false suppresses any passed icon; a missing icon with hasIcon true falls back to the
    // size-matched arrow drawable.
    val preferredIcon =
        if(hasIcon) icon ?: painterResource(id = fallbackIconId) else null

    // Shared by the disabled border and the disabled content, so a disabled button shows a single
    // color throughout.
    val disabledColor = DradatroTheme.colors.states.disabled

    // The border takes the button color only while the button is enabled
    val localBackgroundColor =
        if (isEnabled && !iconAtEnd) backgroundColor else disabledColor

    // No ripple color is provided around this button.
    OutlinedButton(
        modifier = modifier.width(IntrinsicSize.Max).height(minHeight),
        onClick = onClick,
        enabled = isEnabled && !iconAtEnd,
        border = BorderStroke(1.dp, SolidColor(localBackgroundColor)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = backgroundColor,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = disabledColor
        ),
        contentPadding = PaddingValues(horizontal = spacing),
        content = {
            ButtonContent(
                text,
                iconSize,
                preferredIcon,
                iconAtEnd
            )
        }
    )
}

/**
 * Holds the size variants of [RtButtonSecondary] (the composable of the same name).
 */
object RtButtonSecondary {
    /**
     * Only Big is checked when choosing dimensions, so Small picks up every second branch.
     */
    enum class Size { Small, Big }
}

