/*
 * Describes an action with a required allocation and an optional location; processBindings returns
 * a copy whose values went through the given transform, and a null location stays null.
 */
package com.lorvidex.events.latte.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetAllocationAction(val allocation: String, val location: String?) : LatteAction {

	override suspend fun processBindings(transform: suspend (String) -> Any?) = SetAllocationAction(
			allocation = transform.string(allocation),
			location = location?.let { transform(it)?.toString() }
	)
}
