/*
 * Renders an indeterminate loading bar as a thin horizontal line. LatteLoadingIndicator reads the
 * style and tint from the resolved model and passes a color to LinearProgressIndicator.
 * LinearProgressIndicator drives two looping float animations from one infinite transition. It
 * draws the segment between those two values on a Canvas and mirrors it for right-to-left layouts.
 */
package com.dradatro.android.latte.uicomponents

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.extensions.toColor
import com.dradatro.android.themes.compose.DradatroTheme

/**
 * Also acts as the stroke width, because the stroke width is taken from the canvas height.
 */
private val LinearIndicatorHeight = 1.dp

@Composable
fun LatteLoadingIndicator(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteLoadingIndicatorModel>,
) {
    // The nullable cast lets a missing component reach the same fallback as a missing style.
    val localModel = item.item.component as LatteLoadingIndicatorModel?
    // A missing style falls back to the line indicator
    if (localModel?.style == LatteLoadingIndicatorStyle.LINE || localModel?.style == null) {
        LinearProgressIndicator(
            modifier = modifier,
            color = localModel?.tint?.let {
                // The tint is resolved against the whole item; without a tint, the theme's primary
                // color is used.
                it.toColor(item)
            } ?: DradatroTheme.colors.primary,
        )
    }
}

@Composable
fun LinearProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = DradatroTheme.colors.primary,
) {
    val transition: InfiniteTransition = rememberInfiniteTransition()
    // Leading edge: rises from 0 to 1 over the first 600 ms of each 1200 ms cycle, then holds at
    // 1.
    val start: Float by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1200
                0f at 0 with FastOutSlowInEasing
                1f at 600 with FastOutSlowInEasing
            },
        ),
    )
    // Trailing edge: stays at 0 until 350 ms, reaches 1 at 950 ms, then holds; sharing one
    // transition keeps both edges in phase.
    val end: Float by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1200
                0f at 350 with FastOutSlowInEasing
                1f at 950 with FastOutSlowInEasing
            },
        ),
    )

    Canvas(
        modifier = modifier
            .progressSemantics()
            .fillMaxWidth()
            .height(
                height = LinearIndicatorHeight,
            ),
    ) {
        // Draws only while the leading edge is ahead; from 950 ms to 1200 ms both values are 1, so
        // the bar stays hidden until the cycle restarts.
        if (start - end > 0) {
            val width = size.width
            val strokeWidth = size.height
            // Centering on half the stroke keeps the whole line inside the canvas.
            val y = strokeWidth / 2
            val isLtr = layoutDirection == LayoutDirection.Ltr
            // In RTL each fraction is flipped to 1 minus itself. For example, start 0.8 with end
            // 0.3 spans 0.3–0.8 of the width in LTR and 0.2–0.7 in RTL.
            drawLine(
                color = color,
                start = Offset((if (isLtr) start else 1f - end) * width, y),
                end = Offset((if (isLtr) end else 1f - start) * width, y),
                strokeWidth = strokeWidth,
            )
        }
    }
}
