package com.dradatro.android.ui.components.compose.base

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.dradatro.android.themes.compose.DradatroTheme

/**
 * A card in the surface colour of the theme, holding [content].
 */
@Composable
fun RtCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(4.dp),
    content: @Composable () -> Unit,
) {
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = DradatroTheme.colors.surface,
        elevation = 2.dp,
        content = content,
    )
}
