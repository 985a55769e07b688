/*
 * Draws a row of coloured bars, the zones, inside the drawable's bounds, each filled with one
 * colour or a left-to-right gradient. setZones turns slider zones into DrawableZone objects whose
 * rectangles come from scaling each zone's start and end between a shared min and max.
 * onBoundsChange recomputes every rectangle and then its shader. draw paints the zones in reverse
 * list order, so earlier zones end up on top.
 */
package com.dradatro.android.ui.components.slider

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

internal class ZoneBackgroundDrawable(
    private val height: Int,
    private val horizontalInset: Int
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var zones: List<DrawableZone> = listOf()
    private var drawAlpha = 255

    fun setZones(zones: List<RtSlider.SeekBarZone>) {
        // max comes from the first zone's end and min from the last zone's start; an empty list
        // falls back to 1 and 0.
        val max = zones.map { it.end }.firstOrNull() ?: 1
        val min = zones.map { it.start }.lastOrNull() ?: 0
        this.zones = zones.map {
            DrawableZone(
                it.start,
                it.end,
                min,
                max,
                it.colors.toIntArray()
            )
        }
    }

    override fun draw(canvas: Canvas) {
        val paint = paint

        zones.asReversed().forEach { zone ->
            paint.color = zone.colors.firstOrNull() ?: 0x00
            // Scales the colour's own alpha by the drawable alpha, e.g. 255 * 128 / 255 = 128.
            paint.alpha = paint.alpha * drawAlpha / 255
            paint.shader = zone.shader

            canvas.drawRect(zone.rectF, paint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        zones.forEach {
            it.updateBounds()
            it.updateShader()
        }
    }

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    /**
     * Inner class, so it reads the drawable's current bounds and bar height.
     */
    inner class DrawableZone(
        val start: Int,
        val end: Int,
        val min: Int,
        val max: Int,
        val colors: IntArray
    ) {
        var shader: LinearGradient? = null
        lateinit var rectF: RectF

        /**
         * Runs at setZones time against whatever bounds are set then; onBoundsChange redoes it
         * later.
         */
        init {
            updateBounds()
            updateShader()
        }

        fun updateBounds() {
            val canvasBounds = Rect(bounds)
            // The vertical inset centres a bar of the given height, e.g. bounds 40 high and height
            // 10 give 15 pixels off the top and the bottom.
            canvasBounds.inset(
                horizontalInset,
                (canvasBounds.height() - this@ZoneBackgroundDrawable.height) / 2
            )

            val range = max - min
            // Every zone not starting at min is stretched left by height pixels so it overlaps its
            // neighbour.
            val smoothFix = if (start == min) 0 else this@ZoneBackgroundDrawable.height

            // E.g. min 0, max 100, width 200, start 50, end 100, height 10 gives left 90 and right
            // 200.
            val makeItPointed = scale(start - min, range, canvasBounds.width()) - smoothFix
            val loweredTop = scale(end - min, range, canvasBounds.width())

            rectF = RectF(
                canvasBounds.left + makeItPointed,
                canvasBounds.top.toFloat(),
                canvasBounds.left + loweredTop,
                canvasBounds.bottom.toFloat()
            )
        }

        /**
         * Needs rectF, so it must run after updateBounds.
         */
        fun updateShader() {
            val colorCount = colors.size
            // With one colour the shader is cleared and draw fills with paint.color.
            if (colorCount == 1) {
                shader = null
            } else {
                // The gradient starts past the overlap; stops are i / count, e.g. 0, 0.33 and 0.67
                // for three colours, and CLAMP holds the last colour to the right edge.
                shader =
                    LinearGradient(
                        rectF.left + this@ZoneBackgroundDrawable.height,
                        0f,
                        rectF.right,
                        0f,
                        colors,
                        (0 until colorCount).map { it * 1f / colorCount }.toFloatArray(),
                        Shader.TileMode.CLAMP
                    )
            }
        }
    }
}
