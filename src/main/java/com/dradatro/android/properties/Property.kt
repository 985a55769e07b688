/*
 * Row holding one key and its nullable stored value, with labelled multi-line toString.
 */
package com.dradatro.android.properties

import kotlin.text.trimMargin

data class Property (
  val key: String,
  val value: String?
) {
  override fun toString(): String = """
  |Property [
  |  key: $key
  |  value: $value
  |]
  """.trimMargin()
}
