package com.lorvidex.latte.extensions

import com.lorvidex.latte.util.TypeInterpreters
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector adapter converting incoming values to [Number] before forwarding.
 *
 * @param downstream downstream collector receiving adapted numeric values.
 */
class NumberValueCollector(
    @PublishedApi internal val downstream: FlowCollector<Number?>
) : FlowCollector<Any?> {

    /**
     * Converts an incoming value to [Number] and emits it downstream.
     * Null values are forwarded as `null`.
     *
     * @param value raw upstream value.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(
            value = value?.let {
                // Only non-null values reach asNumber, and its result is forwarded as is, so each
                // upstream value yields exactly one downstream emission.
                TypeInterpreters.asNumber(it)
            }
        )
    }
}
