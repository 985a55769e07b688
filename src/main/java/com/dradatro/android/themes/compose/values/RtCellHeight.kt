package com.dradatro.android.themes.compose.values

/**
 * Cell heights taken from [AdiCellHeight].
 */
internal object RtCellHeight {
    /**
     * Alias only. Edit AdiCellHeight to change the value.
     */
    internal val height = AdiCellHeight.height
}
