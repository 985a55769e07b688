package com.dradatro.android.ui.components.compose.compactview

import androidx.compose.foundation.layout.PaddingValues
import com.dradatro.android.themes.compose.values.AdiSpacing

/**
 * Holds the content padding that both RtCompactView overloads fall back on.
 */
public object RtCompactViewDefaults {
    /**
     * The default padding for the content section of the compact view.
     */
    public val defaultPadding: PaddingValues = PaddingValues(
        bottom = AdiSpacing.l,
    )
}
