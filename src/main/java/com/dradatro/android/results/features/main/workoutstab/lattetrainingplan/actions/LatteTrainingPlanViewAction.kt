/*
 * Latte action carrying the plan id read from plan_key; processBindings returns a new copy whose
 * planId has been passed through the binding process.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteTrainingPlanViewAction(@Json(name = "plan_key") val planId: String) : LatteAction {

    /**
     * The processed value is cast to String, so a binding that resolves to any other type throws
     * ClassCastException.
     */
    override suspend fun processBindings(process: suspend (String) -> Any?): LatteAction =
        LatteTrainingPlanViewAction(
            processBinding(process, planId) as String
        )
}
