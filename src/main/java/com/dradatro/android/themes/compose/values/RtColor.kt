/*
 * Maps a few theme color roles, mostly onto shared palette entries from AdiColor.
 */
package com.dradatro.android.themes.compose.values

import androidx.compose.ui.graphics.Color

internal object RtColor {
    internal val blue = Color(0xFF1877F2)
    internal val lightGray = AdiColor.Silver
    internal val black = AdiColor.Black
    internal val red = AdiColor.Red
}
