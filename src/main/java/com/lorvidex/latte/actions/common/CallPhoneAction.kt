package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.JsonClass

/**
 * Action that calls the provided number.
 *
 * @param number - The number to call.
 */
@JsonClass(generateAdapter = true)
class CallPhoneAction(
    val number: String
) : LatteAction {
    /**
     * Returns a new action with the number resolved through the binding callback; this instance
     * stays unchanged.
     */
    override suspend fun processBindings(callback: suspend (String) -> Any?): CallPhoneAction =
        CallPhoneAction(number = callback.string(number))
}
