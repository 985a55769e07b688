/*
 * Draws a component's background fill and border beneath its content, taking the shape of the
 * lambda that Modifier.drawWithCache expects. Start and end widths are mapped to left and right by
 * layout direction. With no corner radius, each side wider than 0.001 px is drawn as a separate
 * line of its own width. With a radius, a rounded fill is drawn, then one rounded stroke whose
 * width is the top width. In both cases content is drawn last, so it sits above fill and border.
 */
package com.lorvidex.latte.compose

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Class that encapsulates Border drawing.
 */
internal class BorderAndBackgroundColorDrawLambda(
    val startWidth: Dp,
    val endWidth: Dp,
    val topWidth: Dp,
    val bottomWidth: Dp,
    val cornerRadius: Dp,
    val cornerRadiusPercent: Float,
    val backgroundColor: ULong,
    val borderColor: ULong,
) : (CacheDrawScope) -> DrawResult {

    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult = cacheDrawScope.onDrawWithContent {
        // In right-to-left layouts start is the right edge, so the widths swap: start 2dp and end
        // 4dp in Rtl give a 4dp left and a 2dp right line.
        val computedStartPx = if (layoutDirection == LayoutDirection.Ltr) {
            startWidth.toPx()
        } else {
            endWidth.toPx()
        }
        val computedTopPx = topWidth.toPx()
        val computedEndPx = if (layoutDirection == LayoutDirection.Ltr) {
            endWidth.toPx()
        } else {
            startWidth.toPx()
        }
        val computedBottomPx = bottomWidth.toPx()
        // A nonzero dp radius always takes the rounded path and overrides the percent; a percent
        // counts only above 0.001.
        val hasNoCorners = cornerRadius == 0.dp && !(cornerRadiusPercent > 0.001)

        // The simpler case, when we have no corners, so we can avoid the stroke
        if (hasNoCorners) {
            drawRect(color = Color(backgroundColor))
            if (computedStartPx > 0.001) {
                // Lines are stroked centred on their path, so the path sits half a width inside
                // the edge: a 4px left border is drawn at x = 2 and covers 0 to 4.
                val sideWidthCapped = computedStartPx / 2.0f
                drawLine(
                    color = Color(borderColor),
                    start = Offset(sideWidthCapped, 0f),
                    end = Offset(sideWidthCapped, size.height),
                    strokeWidth = computedStartPx,
                )
            }
            if (computedTopPx > 0.001) {
                val topWidthCapped = computedTopPx / 2.0f
                drawLine(
                    color = Color(borderColor),
                    start = Offset(0f, topWidthCapped),
                    end = Offset(size.width, topWidthCapped),
                    strokeWidth = computedTopPx,
                )
            }
            if (computedEndPx > 0.001) {
                // Mirrors the start side from the right edge: width 100 and end 4 give x = 98,
                // covering 96 to 100.
                val sideWidthCapped = size.width - computedEndPx / 2.0f
                drawLine(
                    color = Color(borderColor),
                    start = Offset(sideWidthCapped, 0f),
                    end = Offset(sideWidthCapped, size.height),
                    strokeWidth = computedEndPx,
                )
            }
            if (computedBottomPx > 0.001) {
                val bottomWidthCapped = size.height - computedBottomPx / 2.0f
                drawLine(
                    color = Color(borderColor),
                    start = Offset(0f, bottomWidthCapped),
                    end = Offset(size.width, bottomWidthCapped),
                    strokeWidth = computedBottomPx,
                )
            }
            drawContent()
        } else {
            // If we have corners it's easier to use the stroke

            val computedCornerRadius =
                if (cornerRadius != 0.dp) {
                    cornerRadius.toPx()
                } else {
                    // The percent is taken of the width only and used for both radii: 200px wide
                    // at 10 percent gives 20px.
                    size.width * (cornerRadiusPercent / 100f)
                }
            // On this path the stroke width comes from the top width alone; the start, end and
            // bottom widths are not used.
            val center = computedTopPx / 2f
            val strokeWidth = computedTopPx
            val offset = Offset(computedTopPx / 2f, computedTopPx / 2f)
            val borderRadius = CornerRadius(computedCornerRadius, computedCornerRadius)
            // Halving the stroke into the radius makes the stroke's outer edge follow the fill's
            // corner: radius 10 and stroke 4 give 8 at the path and 10 at the outer edge.
            val fillRadius =
                CornerRadius(computedCornerRadius - center, computedCornerRadius - center)

            drawRoundRect(
                color = Color(backgroundColor),
                cornerRadius = borderRadius,
            )
            // Insetting by half the stroke keeps it inside the bounds: a 4px stroke on 100x50 is
            // placed at (2,2) with size 96x46 and covers 0 to 100 by 0 to 50.
            drawRoundRect(
                color = Color(borderColor),
                cornerRadius = fillRadius,
                topLeft = offset,
                size = Size(size.width - strokeWidth, size.height - strokeWidth),
                style = Stroke(width = strokeWidth),
            )
            drawContent()
        }
    }
}
