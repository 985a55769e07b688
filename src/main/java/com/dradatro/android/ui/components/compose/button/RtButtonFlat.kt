/*
 * Draws a flat, text-only button with a transparent background, a single-line upper-cased label
 * and a 2 dp underline. Content is drawn in enabledColor, or in the theme's disabled color when
 * enabled is false. Material's TextButton handles clicks and enabled-state colors, but its minimum
 * touch target, minimum size and horizontal padding are removed so the button follows its label
 * width and AdiSize.buttonHeight. Inside, a centered Box stacks the label and a full-size Column,
 * and that Column's spacer sets the underline at a fixed offset from the top.
 */
package com.dradatro.android.ui.components.compose.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.RtFont
import java.util.Locale

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RtButtonFlat(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabledColor: Color = DradatroTheme.colors.primary,
    enabled: Boolean = true
) {
    val disabledColor = DradatroTheme.colors.states.disabled

    // Turning off minimum touch target enforcement here stops Material from enlarging the
    // clickable area past the set button height.
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
        // Both background colors are transparent, so only the content color changes with enabled.
        // The underline is painted with background, not the content color, so it chooses between
        // the same two colors on its own below.
        TextButton(
            onClick = onClick,
            // Overrides the button's default minimum size
            modifier = modifier
                .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
                .padding(0.dp)
                .height(AdiSize.buttonHeight),
            enabled = enabled,
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = enabledColor,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = disabledColor
            ),
            contentPadding = PaddingValues(horizontal = 0.dp)
        ) {
            // Fixing this Box at the button height gives the full-size Column a known height,
            // which keeps the underline offset inside the button.
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .height(AdiSize.buttonHeight),
                contentAlignment = Alignment.Center
            ) {
                // maxLines = 1 with Ellipsis shortens a long label to one line instead of wrapping
                // it, so the text cannot run into the underline placed below it.
                Text(
                    text = text.uppercase(Locale.getDefault()),
                    fontFamily = RtFont.adihausDinExpBold,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle())
                )
                // Underline drawn below the text
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The offset is given in sp and converted with the current density, so it
                    // scales with the user's font size just as the 12 sp text does. For example,
                    // it is 24 dp at font scale 1.0 and 36 dp at 1.5.
                    Spacer(
                        modifier = Modifier.height(with(LocalDensity.current) { 24.sp.toDp() })
                    )
                    // The underline spans the full width of the enclosing Box and takes
                    // enabledColor or disabledColor from the same enabled flag the button uses.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(
                                if (enabled) { enabledColor } else { disabledColor }
                            )
                    )
                }
            }
        }
    }
}
