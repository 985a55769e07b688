/*
 * Draws a filled, flat, square-cornered Material button and hands its text and icon to
 * ButtonContent. The chosen Size sets four values before anything is drawn: height, horizontal
 * padding, icon size and the fallback arrow drawable. The Button is composed inside
 * ProvideRtRippleColor with a translucent white. Colors come from DradatroTheme unless a
 * background is passed in.
 */
package com.dradatro.android.ui.components.compose.button

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.ProvideRtRippleColor
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing


/**
 * Holds the size variants of [RtButtonPrimary] (the composable of the same name).
 */
object RtButtonPrimary {
    /**
     * Big is the default for the composable; each of the size-dependent values below checks only
     * for Big, so any value other than Big gets the small set.
     */
    enum class Size { Small, Big }
}

/**
 * Custom Button with text and an optional icon.
 * The button is disabled while [iconAtEnd] is set.
 */
@Composable
public fun RtButtonPrimary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DradatroTheme.colors.primary,
    icon: Painter? = null,
    hasIcon: Boolean = true,
    contentDescription: String? = null,
    isEnabled: Boolean = true,
    iconAtEnd: Boolean = false,
    size: RtButtonPrimary.Size = RtButtonPrimary.Size.Big
) {
    // Applied through Modifier.height, so this fixes the button's height for the chosen Size
    // rather than acting as a floor.
    val minHeight =
        if (size == RtButtonPrimary.Size.Big) AdiSize.M else AdiSize.S
    // Used only as horizontal content padding; top and bottom padding stay zero, so the fixed
    // height alone sets the vertical space.
    val spacing = if (size == RtButtonPrimary.Size.Big) AdiSpacing.BASE_200 else 12.dp
    val iconSize = if (size == RtButtonPrimary.Size.Big) AdiSize.S else AdiSize.XS
    // The fallback arrow matches the size variant: arrow_long_32 for Big, arrow_long_24 for Small.
    val fallbackIconId =
        if (size == RtButtonPrimary.Size.Big) R.drawable.arrow_long_32 else R.drawable.arrow_long_24
    // Three cases: hasIcon false gives null even when icon is passed; hasIcon true with no icon
    // gives the size-matched arrow; otherwise the caller's painter is used.
    val preferredIcon =
        if(hasIcon) icon ?: painterResource(id = fallbackIconId) else null
    // White at 30% alpha, used as the ripple on the colored background.
    val rippleColor = Color(1f, 1f, 1f, 0.3f)
    val disabledColor = DradatroTheme.colors.states.disabled
    // This is the same onPrimary color used while enabled, so disabling changes only the
    // background.
    val disabledContentColor =
        DradatroTheme.colors.onPrimary
    ProvideRtRippleColor(rippleColor) {
        // IntrinsicSize.Max makes the width follow the content's widest natural layout, and every
        // elevation state is zero so the button stays flat.
        Button(
            modifier = modifier.width(IntrinsicSize.Max).height(minHeight),
            onClick = onClick,
            contentPadding = PaddingValues(horizontal = spacing),
            enabled = isEnabled && !iconAtEnd,
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = DradatroTheme.colors.onPrimary,
                disabledBackgroundColor = disabledColor,
                disabledContentColor = disabledContentColor
            ),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            ),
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
}
