package com.lorvidex.latte.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.unit.dp

/**
 * Draws the background in the bordered shape, then the content, then the border on top. The
 * shape's corners use [radiusPercents] (percent of the shorter side) when set, otherwise
 * [radiusDp]. Equal side widths draw one stroke along the shape; differing widths draw each side
 * as a band of its own width.
 */
internal fun Modifier.borderAndBackgroundColor(
    rightDp: Float,
    leftDp: Float,
    topDp: Float,
    bottomDp: Float,
    radiusDp: Float,
    radiusPercents: Float,
    backgroundColor: Color,
    borderColor: Color
): Modifier {
    val shape = if (radiusPercents > 0f) {
        RoundedCornerShape(radiusPercents.toInt().coerceIn(0, 100))
    } else {
        RoundedCornerShape(radiusDp.coerceAtLeast(0f).dp)
    }
    return drawWithContent {
        val outline = shape.createOutline(size, layoutDirection, this)
        if (backgroundColor != Color.Transparent) {
            drawOutline(outline, backgroundColor)
        }
        drawContent()
        if (borderColor != Color.Transparent) {
            drawBorder(outline, leftDp, topDp, rightDp, bottomDp, borderColor)
        }
    }
}

private fun DrawScope.drawBorder(
    outline: Outline,
    leftDp: Float,
    topDp: Float,
    rightDp: Float,
    bottomDp: Float,
    color: Color
) {
    val left = leftDp.dp.toPx()
    val top = topDp.dp.toPx()
    val right = rightDp.dp.toPx()
    val bottom = bottomDp.dp.toPx()
    if (left == top && top == right && right == bottom) {
        if (left > 0f) {
            drawOutline(outline, color, style = Stroke(width = left))
        }
        return
    }
    if (left > 0f) drawRect(color, Offset(0f, 0f), Size(left, size.height))
    if (top > 0f) drawRect(color, Offset(0f, 0f), Size(size.width, top))
    if (right > 0f) drawRect(color, Offset(size.width - right, 0f), Size(right, size.height))
    if (bottom > 0f) drawRect(color, Offset(0f, size.height - bottom), Size(size.width, bottom))
}
