/*
 * Sends CRM events for Latte training plans. Each event name and its parameter map are wrapped in
 * LatteCrmEvent, so any action string can go through the injected CrmManager.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan

import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

/**
 * Both dependencies default to the shared TrackingProvider and CrmManager instances, and callers
 * may pass their own.
 */
class LatteTrainingPlanTracker(
	internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
	internal val crmTracker: CrmManager = CrmManager.INSTANCE
) {
	data class LatteCrmEvent(
		val actionParam: String,
		val otherParams: Map<String, String>
	) : CrmEvent() {
		override val action get() = actionParam

		override val parameters get() = otherParams
	}

	/**
	 * A plan's first start goes to CRM as "<planId>_Program_Started", as its finish goes as
	 * "<planId>_Program_Finished".
	 */
	fun trackProgramStarted(planId: String) {
		// For plan "abc" this sends action "abc_Program_Started" with the parameter
		// program_id=abc.
		crmTracker.sendEvent(LatteCrmEvent("${planId}_Program_Started", mapOf("program_id" to planId)))
	}
}
