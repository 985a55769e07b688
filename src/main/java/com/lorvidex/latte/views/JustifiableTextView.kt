/*
 * A text view that, in JUSTIFY mode, draws each line character by character and spreads the line's
 * unused width over its whitespace; any other mode uses normal drawing. Setting the mode also
 * applies its gravity.
 */
package com.lorvidex.latte.views

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lorvidex.latte.models.JustifyMode

open class JustifiableTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr) {
    var justifyMode = JustifyMode.LEFT
        set(value) {
            field = value
            gravity = value.gravity
        }

    override fun onDraw(canvas: Canvas) {
        if (justifyMode != JustifyMode.JUSTIFY) {
            super.onDraw(canvas)
            return
        }

        // Drawing the transformed text keeps the characters aligned with the layout's line
        // offsets.
        val text: CharSequence = transformationMethod?.getTransformation(text, this) ?: text

        val layout = layout ?: return

        paint.color = currentTextColor
        paint.drawableState = drawableState

        val ellipsisWidth = Layout.getDesiredWidth("\u2026", paint)

        // The first baseline is taken as one text size below the top padding.
        var y = (textSize + paddingTop).toFloat()
        var startX = paddingLeft.toFloat()
        for (i in 0 until layout.lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            val width = layout.getLineWidth(i)
            val line = text.subSequence(start, end).toString()
            // Takes one fewer than the whitespace count as the number of gaps. With an ellipsized
            // width of 300, a line width of 240 and 4 whitespace characters, each gap gains 20.
            val extraSpace = layout.ellipsizedWidth - width
            val spaces = line.count { it.isWhitespace() } - 1
            val spaceWidth = extraSpace / spaces
            for (j in line.indices) {
                val char = line[j]
                val charWidth = Layout.getDesiredWidth(char.toString(), paint)
                // On the last line with END truncation, an ellipsis replaces the rest once the
                // next character plus the ellipsis would pass the width.
                if (ellipsize == TextUtils.TruncateAt.END && i == layout.lineCount - 1 && startX + charWidth + ellipsisWidth > layout.ellipsizedWidth) {
                    canvas.drawText("\u2026", startX, y, paint)
                    break
                }
                canvas.drawText(char.toString(), startX, y, paint)
                startX += charWidth
                // The last line is not stretched.
                if (i < layout.lineCount - 1 && char.isWhitespace()) {
                    startX += spaceWidth
                }
            }
            y += lineSpacingExtra + textSize
            startX = paddingLeft.toFloat()
        }
    }
}
