/*
 * Latte action that carries a single plan_data string. Moshi reads and writes it through the
 * generated adapter.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteTrainingPlanDataAction(
	@Json(name = "plan_data") val planData: String,
) : LatteAction {
	/**
	 * This returns a new action whose planData has been resolved through bindingsProcessor. The
	 * receiver itself is left unchanged.
	 */
	override suspend fun processBindings(bindingsProcessor: suspend (String) -> Any?): LatteAction {
		return LatteTrainingPlanDataAction(processBinding(bindingsProcessor, planData))
	}
}
