/*
 * Holds the single fixed list-cell height shared by theme values.
 */
package com.dradatro.android.themes.compose.values

import androidx.compose.ui.unit.dp

internal object AdiCellHeight {
    internal val height = 72f.dp
}
