/*
 * Holds carousel layout settings that can be layered over one another.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty
import com.facebook.yoga.YogaValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteCardCarouselModel(
	val peek: YogaValue?,
	val alignEndsLeftRight: Boolean?,
) : OverridableProperty<LatteCardCarouselModel> {
	/**
	 * Each non-null field of other wins; otherwise this one's value stays. For example, this peek
	 * 8 merged with an other whose peek is null gives peek 8.
	 */
	override fun merge(other: LatteCardCarouselModel?): LatteCardCarouselModel =
		LatteCardCarouselModel(
			peek = other?.peek ?: peek,
			alignEndsLeftRight = other?.alignEndsLeftRight ?: alignEndsLeftRight,
		)
}
