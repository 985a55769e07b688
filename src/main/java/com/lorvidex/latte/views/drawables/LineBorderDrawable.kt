/*
 * Draws a rectangular box border whose four sides can each have a different width, with an
 * optional fill behind it. draw first fills the whole bounds with the background colour, then
 * paints each side with a positive width as a filled strip inside the bounds. getOpacity reports
 * opacity from the alpha of the two paint colours.
 */
package com.lorvidex.latte.views.drawables

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.lorvidex.latte.models.BorderParams

class LineBorderDrawable(private val borderParams: BorderParams) : Drawable() {

    /**
     * Each side is drawn as a filled rectangle rather than a stroke, so a side's width lies fully
     * inside the bounds.
     */
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = borderParams.color
    }

    private val backgroundPaint = Paint().apply {
        color = borderParams.backgroundColor
    }

    override fun draw(canvas: Canvas) {
        val paint = borderPaint

        // A background colour of 0 means there is no fill, so the fill step is skipped.
        if (borderParams.backgroundColor != 0) {
            canvas.drawRect(bounds, backgroundPaint)
        }

        // For example, with bounds.left 10 and leftWidth 4, the strip covers x from 10 to 14
        // across the full height. The top and bottom strips run the full width, so they overlap
        // the side strips at the corners.
        if (borderParams.leftWidth > 0) {
            canvas.drawRect(
                /* left = */ bounds.left.toFloat(),
                /* top = */ bounds.top.toFloat(),
                /* right = */ borderParams.leftWidth + bounds.left,
                /* bottom = */ bounds.bottom.toFloat(),
                /* paint = */ paint
            )
        }

        if (borderParams.topWidth > 0) {
            canvas.drawRect(
                /* left = */ bounds.left.toFloat(),
                /* top = */ bounds.top.toFloat(),
                /* right = */ bounds.right.toFloat(),
                /* bottom = */ bounds.top + borderParams.topWidth,
                /* paint = */ paint
            )
        }

        // The right and bottom strips are measured inward from the far edge. For example, with
        // bounds.right 100 and rightWidth 3, the strip covers x from 97 to 100.
        if (borderParams.rightWidth > 0) {
            canvas.drawRect(
                /* left = */ bounds.right - borderParams.rightWidth,
                /* top = */ bounds.top.toFloat(),
                /* right = */ bounds.right.toFloat(),
                /* bottom = */ bounds.bottom.toFloat(),
                /* paint = */ paint
            )
        }

        if (borderParams.bottomWidth > 0) {
            canvas.drawRect(
                /* left = */ bounds.left.toFloat(),
                /* top = */ bounds.bottom - borderParams.bottomWidth,
                /* right = */ bounds.right.toFloat(),
                /* bottom = */ bounds.bottom.toFloat(),
                /* paint = */ paint
            )
        }
    }

    /**
     * Alpha and colour filter requests are not applied to either paint.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // The background covers the whole bounds; the border only covers the edge strips.
        return when {
            // A fully opaque background covers every pixel of the bounds, whatever the border
            // colour is.
            Color.alpha(backgroundPaint.color) == 255 -> PixelFormat.OPAQUE
            // The drawable is reported as transparent only when both colours have alpha 0.
            Color.alpha(backgroundPaint.color) == 0 && Color.alpha(borderPaint.color) == 0 ->
                PixelFormat.TRANSPARENT
            else -> PixelFormat.TRANSLUCENT
        }
    }
}
