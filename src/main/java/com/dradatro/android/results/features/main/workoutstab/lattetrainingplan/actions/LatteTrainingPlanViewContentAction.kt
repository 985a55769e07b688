/*
 * Latte action naming a content item by content_id and its plan by plan_key. processBindings
 * returns a copy in which both ids have been passed through the binding process in declaration
 * order, and each result is cast to String.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteTrainingPlanViewContentAction(
    @Json(name = "content_id") val contentId: String,
    @Json(name = "plan_key") val planId: String
) : LatteAction {

    override suspend fun processBindings(process: suspend (String) -> Any?): LatteAction =
        LatteTrainingPlanViewContentAction(
            processBinding(process, contentId) as String,
            processBinding(process, planId) as String,
        )
}
