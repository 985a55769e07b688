/*
 * Start action payload with one training plan key from "plan_key", shaped like the show feedback
 * action.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteTrainingPlanStartAction(
    @Json(name = "plan_key") val planId: String
) : LatteAction {
    /**
     * Copies with the bound planId, and throws if the resolver returns a non-String.
     */
    override suspend fun processBindings(
        expressionResolver: suspend (String) -> Any?,
    ): LatteAction =
        this.copy(planId = processBinding(expressionResolver, planId) as String)
}
