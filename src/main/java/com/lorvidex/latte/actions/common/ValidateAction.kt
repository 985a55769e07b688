package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.models.LatteStateMatch
import com.squareup.moshi.JsonClass

/**
 * Validates a reactive predicate using the LatteStateMatch object.
 *
 * @property match State match to be validated.
 */
@JsonClass(generateAdapter = true)
class ValidateAction(
    val match: LatteStateMatch
) : LatteAction {

    /**
     * match does not go through the replacer. The same instance is returned, so its contents are
     * never rebound.
     */
    override suspend fun processBindings(replacer: suspend (String) -> Any?): LatteAction = this
}
