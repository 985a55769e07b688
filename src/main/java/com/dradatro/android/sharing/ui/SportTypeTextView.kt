package com.dradatro.android.sharing.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A text of a share image (sport type, period, title) in the given text appearance, drawn into a
 * bitmap. Long texts (toBitmap(true)) wrap at the width of the screen; others stay on one line.
 */
class SportTypeTextView(context: Context, text: String, styleRes: Int) : AppCompatTextView(context) {

    init {
        TextViewCompat.setTextAppearance(this, styleRes)
        this.text = text
    }

    fun toBitmap(multiline: Boolean): Bitmap {
        val widthSpec = if (multiline) {
            isSingleLine = false
            View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST)
        } else {
            isSingleLine = true
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
