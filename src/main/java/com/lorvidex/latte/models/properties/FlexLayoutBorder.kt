/*
 * Border settings where every field is optional, so a partial border can be layered over another
 * with merge. The merged result is then converted into BorderParams, with a Context used for the
 * width conversion.
 */
package com.lorvidex.latte.models.properties

import android.content.Context
import android.graphics.Color
import com.lorvidex.latte.models.BorderParams
import com.lorvidex.latte.util.DisplayUtil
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
     * Each field takes other's value when it is non-null and this one's otherwise. Only color also
     * falls back to transparent: both colors null yields Color.TRANSPARENT, while both lefts null
     * stays null.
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
     * Missing widths become 0 before DisplayUtil.dpToPixels, and a missing radius becomes 0
     * points. Null colors become transparent, so no field of the result is null.
     */
    fun toBorderParams(context: Context, backgroundColor: Int?) =
        BorderParams(
            color = color ?: Color.TRANSPARENT,
            backgroundColor = backgroundColor ?: Color.TRANSPARENT,
            leftWidth = DisplayUtil.dpToPixels(context, left ?: 0f),
            topWidth = DisplayUtil.dpToPixels(context, top ?: 0f),
            rightWidth = DisplayUtil.dpToPixels(context, right ?: 0f),
            bottomWidth = DisplayUtil.dpToPixels(context, bottom ?: 0f),
            borderRadius = radius ?: YogaValue(0f, YogaUnit.POINT)
        )
}
