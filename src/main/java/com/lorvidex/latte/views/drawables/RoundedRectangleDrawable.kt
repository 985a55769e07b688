/*
 * Draws a rounded rectangle with an optional fill and an optional outline of one width. The
 * outline width and the inset both come from topWidth, and the corner radius is either a fixed
 * value or a percentage of the current width. The fill and the outline share one RectF that is
 * reset before each draw call.
 */
package com.lorvidex.latte.views.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.lorvidex.latte.models.BorderParams
import com.facebook.yoga.YogaUnit

class RoundedRectangleDrawable(
    private val borderParams: BorderParams
) : Drawable() {

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = borderParams.color
        // Only topWidth sets the stroke, so all four sides use the same width.
        strokeWidth = borderParams.topWidth
    }

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderParams.backgroundColor
    }

    /**
     * A stroke is centred on its path. Insetting by half its width keeps it inside the bounds. For
     * example, topWidth 4 gives an inset of 2, so the stroke covers the outer 4 px.
     */
    private val inset: Float = borderParams.topWidth * 0.5f
    private val rect = RectF()
    /**
     * This is a var because draw recomputes it for percentage radii. Otherwise the raw value is
     * used as is.
     */
    private var cornerRadius = borderParams.borderRadius.value

    override fun draw(canvas: Canvas) {
        // For example, a width of 200 and a value of 50 give a radius of 100.
        if (borderParams.borderRadius.unit == YogaUnit.PERCENT) {
            // Percentage radius is relative to the current width
            cornerRadius = bounds.width().toFloat() * (borderParams.borderRadius.value / 100)
        }
        // The fill reaches the stroke's centre line, so the stroke's inner half covers its edge.
        if (borderParams.backgroundColor != 0) {
            rect.set(
                bounds.left + inset,
                bounds.top + inset,
                bounds.right - inset,
                bounds.bottom - inset
            )
            canvas.drawRoundRect(
                /* rect = */ rect,
                /* rx = */ cornerRadius,
                /* ry = */ cornerRadius,
                /* paint = */ backgroundPaint
            )
        }
        // A border colour of 0 means no outline is drawn.
        if (borderParams.color != 0) {
            rect.set(
                bounds.left + inset,
                bounds.top + inset,
                bounds.right - inset,
                bounds.bottom - inset
            )
            canvas.drawRoundRect(
                /* rect = */ rect,
                /* rx = */ cornerRadius,
                /* ry = */ cornerRadius,
                /* paint = */ borderPaint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.UNKNOWN
}
