/*
 * Reads the repeater's debounceDelay property as a number truncated to Long, or returns null when
 * it is missing or asNumber yields null.
 */
package com.lorvidex.latte.extensions

import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.util.TypeInterpreters

fun LatteRepeaterModel.getDebounceDelay(): Long? =
    properties["debounceDelay"]?.let { TypeInterpreters.asNumber(it) }?.toLong()
