package com.dradatro.android.ui.components.compose.base

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dradatro.android.themes.compose.DradatroTheme

/**
 * A surface in the surface colour of the theme (or [color]), holding [content].
 */
@Composable
fun RtSurface(
    modifier: Modifier = Modifier,
    color: Color = DradatroTheme.colors.surface,
    content: @Composable () -> Unit,
) {
    Surface(modifier = modifier, color = color, content = content)
}
