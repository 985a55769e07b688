package com.lorvidex.latte.models.properties

import android.content.Context
import android.graphics.Color
import com.lorvidex.latte.models.BorderParams
import com.lorvidex.latte.util.dpToPx
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue

data class FlexLayoutBorder(
    val color: Int? = null,
    val left: Float? = null,
    val top: Float? = null,
    val right: Float? = null,
    val bottom: Float? = null,
    val radius: YogaValue? = null
): OverridableProperty<FlexLayoutBorder> {
    /**
     * Each field set in other wins. Color falls back to TRANSPARENT, so a merged border always has
     * a color, while unset edges and radius stay null.
     */
    override fun merge(other: FlexLayoutBorder?): FlexLayoutBorder {
        return FlexLayoutBorder(
            color = other?.color ?: color ?: Color.TRANSPARENT,
            left = other?.left ?: left,
            top = other?.top ?: top,
            right = other?.right ?: right,
            bottom = other?.bottom ?: bottom,
            radius = other?.radius ?: radius,
        )
    }

    /**
     * Unset edge widths become zero before dp conversion, and a missing radius becomes zero
     * points.
     */
    fun toBorderParams(context: Context, backgroundColor: Int?) =
        BorderParams(
            strokeColor = color ?: Color.TRANSPARENT,
            backgroundColor = backgroundColor ?: Color.TRANSPARENT,
            left = context.dpToPx(left ?: 0f),
            top = context.dpToPx(top ?: 0f),
            right = context.dpToPx(right ?: 0f),
            bottom = context.dpToPx(bottom ?: 0f),
            radius = radius ?: YogaValue(0f, YogaUnit.POINT)
        )
}
