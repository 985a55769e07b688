/*
 * Holds optional font settings and merges them field by field: a non-null value from other wins,
 * otherwise this one's is kept, and a new object is returned. For example, size 14 and weight 400
 * merged with weight 700 give size 14 and weight 700.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty

class LatteFontNullable(
    var family: String? = null,
    var weight: Int? = null,
    var style: String? = null,
    var size: Float? = null,
    var lineHeight: Int? = null
) : OverridableProperty<LatteFontNullable> {
    override fun merge(other: LatteFontNullable?): LatteFontNullable {
        val oLatteFontNullable = other as LatteFontNullable?
        return LatteFontNullable(
            family = oLatteFontNullable?.family ?: family,
            weight = oLatteFontNullable?.weight ?: weight,
            style = oLatteFontNullable?.style ?: style,
            size = oLatteFontNullable?.size ?: size,
            lineHeight = oLatteFontNullable?.lineHeight ?: lineHeight
        )
    }
}
