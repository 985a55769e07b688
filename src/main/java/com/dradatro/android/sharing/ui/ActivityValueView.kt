package com.dradatro.android.sharing.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One value tile of a share image, drawn into a bitmap: an optional title line above a row of
 * optional icon, value and optional unit, all white. A tile with a title is taller than one
 * without (RunningImageLayoutProvider sizes its image view by that).
 */
class ActivityValueView(
    context: Context,
    iconRes: Int?,
    title: String?,
    value: String?,
    unit: String? = null
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        if (!title.isNullOrEmpty()) {
            addView(text(title, 14f))
        }
        val row = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.BOTTOM
        }
        if (iconRes != null && iconRes != 0) {
            row.addView(ImageView(context).apply {
                setImageResource(iconRes)
                setColorFilter(Color.WHITE)
            })
        }
        row.addView(text(value.orEmpty(), 32f))
        if (!unit.isNullOrEmpty()) {
            row.addView(text(" $unit", 16f))
        }
        addView(row)
    }

    private fun text(text: String, sizeSp: Float) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    /**
     * Measures the tile at its natural size, lays it out and draws it into a bitmap of that size.
     */
    fun toBitmap(): Bitmap {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
