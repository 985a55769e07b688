/*
 * Action holding how an allocation is chosen, an optional screen title and a buffer value, all
 * with defaults; processBindings returns it untouched.
 */
package com.lorvidex.events.latte.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectAllocationAction(
  val method: Method = Method.USER,
  val screenTitle: String? = null,
  val buffer: Long = 0,
) : LatteAction {
  @JsonClass(generateAdapter = false)
  enum class Method {

    @Json(name = "user") USER,

    @Json(name = "nearest") NEAREST,

    @Json(name = "earliest") EARILEST,
  }

  override suspend fun processBindings(transform: suspend (String) -> Any?): LatteAction = this
}
