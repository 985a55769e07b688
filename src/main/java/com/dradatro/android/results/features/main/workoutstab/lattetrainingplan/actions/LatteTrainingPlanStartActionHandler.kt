/*
 * Handles the start-program action by saving plan state for the action's plan id on the IO
 * dispatcher and then reporting success. register() links the action class to the
 * "trainingplans.start_program" type string and registers a handler factory that routes that
 * action to handleStartAction.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanSavePlanStateUseCase
import kotlinx.coroutines.withContext

class LatteTrainingPlanStartActionHandler {

    /**
     * SUCCESS is returned only after the use case call returns; any exception the save throws
     * propagates to the caller uncaught.
     */
    suspend fun handleStartAction(action: LatteTrainingPlanStartAction) = withContext(RtDispatchers.io) {
        LatteTrainingPlanSavePlanStateUseCase()(
            trainingPlanData = LatteTrainingPlanData(action.planId)
        )

        ActionHandlingResult.SUCCESS
    }

    companion object {

        fun register() {
            LatteActionsRegistry.registerClass(LatteTrainingPlanStartAction::class.java, "trainingplans.start_program")
            LatteAdditionRegistry.registerAddition(LatteTrainingPlanStartActionHandler::class.java) {
                handleAction(LatteTrainingPlanStartAction::class.java) { handleStartAction(it) }
                create { LatteTrainingPlanStartActionHandler() }
            }
        }
    }
}
