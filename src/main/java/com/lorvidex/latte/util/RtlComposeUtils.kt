/*
 * Returns a copy of a TextStyle whose alignment follows the layout direction of the current
 * composition, so it must be called from composable code. The text direction is left to the
 * content.
 */
package com.lorvidex.latte.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
internal fun TextStyle.applyRtlTextAlign(): TextStyle {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Ltr
    return copy(
        // Left-aligned in LTR layouts, right-aligned otherwise
        textAlign = if (isRtl) TextAlign.Left else TextAlign.Right,
        textDirection = TextDirection.Content
    )
}
