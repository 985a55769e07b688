/*
 * Optional Yoga values for six edges, combined with merge so the overriding side wins edge by
 * edge.
 */
package com.lorvidex.latte.models.properties

import com.facebook.yoga.YogaValue

data class FlexLayoutSides(
    val left: YogaValue? = null,
    val right: YogaValue? = null,
    val top: YogaValue? = null,
    val bottom: YogaValue? = null,
    val start: YogaValue? = null,
    val end: YogaValue? = null,
): OverridableProperty<FlexLayoutSides> {
    /**
     * For each field, other's non-null value wins and merge(null) returns an equal copy; for
     * example, this.top=4 and other.top=null keeps 4.
     */
    override fun merge(other: FlexLayoutSides?): FlexLayoutSides {
        return FlexLayoutSides(
            left= other?.left ?: left,
            top = other?.top ?: top,
            right = other?.right ?: right,
            bottom = other?.bottom ?: bottom,
            start = other?.start ?: start,
            end = other?.end ?: end
        )
    }
}
