/*
 * Forces each affected line to a fixed pixel height by rescaling the font metrics; the overload
 * without a paint delegates to the other, which does not use the paint.
 */
package com.lorvidex.latte.converters

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.LineHeightSpan

import kotlin.math.roundToInt

internal class HeightSpan(private val lineHeight: Int) : LineHeightSpan.WithDensity {

    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, v: Int, fm: Paint.FontMetricsInt) {
        chooseHeight(text, start, end, spanstartv, v, fm, null)
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        v: Int,
        fm: Paint.FontMetricsInt,
        paint: TextPaint?
    ) {
        val originalHeight = fm.descent - fm.ascent

        if (originalHeight <= 0) {
            return
        }

        // For example, ascent -12, descent 4 and lineHeight 24 give ratio 1.5, descent 6 and
        // ascent -18.
        val ratio = lineHeight * 1.0f / originalHeight
        fm.descent = (fm.descent * ratio).roundToInt()
        fm.ascent = fm.descent - lineHeight
    }
}
