/*
 * Action to toggle an event's favorite state; binding resolution turns eventId into a string, and
 * a null result becomes an empty string.
 */
package com.lorvidex.events.latte.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleEventFavorite(val eventId: String) : LatteAction {

	override suspend fun processBindings(transform: suspend (String) -> Any?) = ToggleEventFavorite(eventId = transform(eventId)?.toString() ?: "")
}
