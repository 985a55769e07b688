/*
 * Configures a child switcher from a bindable value and a target-binding map.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteChildSwitcherModel(
	@Binding(id = "binding")
	val binding: BindableValue?,
	val targetBindings: Map<String, String>?,
) : OverridableProperty<LatteChildSwitcherModel> {
	/**
	 * binding takes other's value when non-null, while the targetBindings maps are combined with
	 * other's entries winning. For example, {a=x} merged with {a=y, b=z} gives {a=y, b=z}, and two
	 * null maps give an empty map.
	 */
	override fun merge(other: LatteChildSwitcherModel?): LatteChildSwitcherModel =
		LatteChildSwitcherModel(
			binding = other?.binding ?: binding,
			targetBindings = (targetBindings ?: emptyMap()) + (other?.targetBindings ?: emptyMap()),
		)
}
