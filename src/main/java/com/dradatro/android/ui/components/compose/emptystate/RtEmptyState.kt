/*
 * Public entry point for the empty state: it passes every argument unchanged to the shared content
 * layout and fixes the size variant.
 */
package com.dradatro.android.ui.components.compose.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun RtEmptyState(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    description: String? = null,
    action: RtEmptyStateAction? = null
) {
    // Callers cannot choose a size here; StateSize.LARGE sets the padding and the button's width
    // and size.
    RtEmptyStateContent(
        message = message,
        modifier = modifier,
        painter = painter,
        description = description,
        stateSize = StateSize.LARGE,
        action = action
    )
}
