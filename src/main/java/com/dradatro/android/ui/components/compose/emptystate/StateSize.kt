package com.dradatro.android.ui.components.compose.emptystate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary

/**
 * Layout variant of [RtEmptyStateContent]: side padding of the column, the width rule of the
 * action button and the button size. [RtEmptyState] always uses LARGE.
 */
internal enum class StateSize(
    val horizontalPadding: Dp,
    val buttonMaxWidth: Modifier,
    val buttonSize: RtButtonPrimary.Size
) {
    /** Full-width button at the big size, extra-large side padding. */
    LARGE(AdiSpacing.xLarge, Modifier.fillMaxWidth(), RtButtonPrimary.Size.Big),

    /** Button as wide as its content at the small size, medium side padding. */
    SMALL(AdiSpacing.medium, Modifier, RtButtonPrimary.Size.Small)
}
