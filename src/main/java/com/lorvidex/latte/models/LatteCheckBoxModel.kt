/*
 * Configures a check box whose checked state and color are bindable values, with a plain Boolean
 * default, and supports layering through merge.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteCheckBoxModel(
	@Binding(id = "checked")
	val checked: BindableValue?,
	val default: Boolean?,
	@Binding(id = "color")
	val color: BindableValue?,
) : OverridableProperty<LatteCheckBoxModel> {
	/**
	 * Non-null fields of other replace this object's fields; a null other yields a copy of this
	 * one.
	 */
	override fun merge(other: LatteCheckBoxModel?): LatteCheckBoxModel =
		LatteCheckBoxModel(
			checked = other?.checked ?: checked,
			default = other?.default ?: default,
			color = other?.color ?: color,
		)
}
