package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan

import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

/**
 * Holds the shared trackers; both default to their global instances, so tests can pass in their
 * own.
 */
class LatteTrainingPlanTracker(
	internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
	internal val crmTracker: CrmManager = CrmManager
) {
	/**
	 * Sends an action name and its parameters as a CRM event, returning both unchanged.
	 */
	data class LatteCrmEvent(
		val actionParam: String,
		val otherParams: Map<String, String>
	) : CrmEvent() {
		override fun getAction() = actionParam

		override fun getParameters() = otherParams
	}
}
