/*
 * Routes "trainingplans.plan_data" Latte actions to a handler that saves the plan data. register()
 * must run first: it maps the type key to the action class and adds a registration that pairs the
 * action with handlePlanDataAction and a factory for the handler.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanSaveSourcePlanUseCase
import kotlinx.coroutines.withContext

internal class LatteTrainingPlanDataActionHandler {
	suspend fun handlePlanDataAction(action: LatteTrainingPlanDataAction) = withContext(
		RtDispatchers.IO) {
		// The save runs on the IO dispatcher. SUCCESS is returned only after the save finishes,
		// and any exception from it propagates to the caller.
		LatteTrainingPlanSaveSourcePlanUseCase()(action.planData)
		ActionHandlingResult.SUCCESS
	}

	companion object {
		fun register() {
			LatteActionsRegistry.registerClass(
				LatteTrainingPlanDataAction::class.java,
				"trainingplans.plan_data"
			)
			val registration = LatteAdditionRegistration(LatteTrainingPlanDataActionHandler::class.java)
			registration.actionHandlers.add(
				Pair(LatteTrainingPlanDataAction::class.java, LatteTrainingPlanDataActionHandler::handlePlanDataAction)
			)
			// The factory is set before the null check below, so that check passes.
			registration.create = { LatteTrainingPlanDataActionHandler() }
			checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
			LatteAdditionRegistry.registrations.add(registration)
		}
	}
}
