/*
 * Handles the training plan's view-content action. On the IO dispatcher it first reads whether the
 * plan is finished, then passes that flag as the checked state when marking the viewed content as
 * an activity of the plan. The companion's register call binds the action class to the
 * "trainingplans.view_content" name. It then adds a registration that pairs the action class with
 * the handler function and holds a factory building a new handler.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.context.LatteFlowContext
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanGetOverallProgressUseCase
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanMarkActivityDoneUseCase
import kotlinx.coroutines.withContext

class LatteTrainingPlanViewContentActionHandler {

    suspend fun handleViewContentAction(action: LatteTrainingPlanViewContentAction): ActionHandlingResult {
        // Both use case calls run on the IO dispatcher, and the calling coroutine suspends until
        // the mark call returns.
        return withContext(RtDispatchers.io) {
            val planFinished = LatteTrainingPlanGetOverallProgressUseCase().isPlanFinished(action.planId)
            // The action's contentId is used as the activity id. isChecked is the finished flag
            // read just above, so that read must finish first.
            LatteTrainingPlanMarkActivityDoneUseCase()(
                planId = action.planId,
                activityId = action.contentId,
                isChecked = planFinished
            )
            // SUCCESS comes back whenever both calls return. An exception from either call
            // propagates out of withContext instead.
            ActionHandlingResult.SUCCESS
        }
    }

    companion object {
        fun register() {
            LatteActionsRegistry.registerClass(
                LatteTrainingPlanViewContentAction::class.java,
                "trainingplans.view_content"
            )
            // The registration is keyed by this handler class and lists which action class goes to
            // which handler function.
            val registration = LatteAdditionRegistration(LatteTrainingPlanViewContentActionHandler::class.java)
            registration.actionHandlers.add(
                Pair(
                    LatteTrainingPlanViewContentAction::class.java,
                    LatteTrainingPlanViewContentActionHandler::handleViewContentAction
                )
            )
            // The factory ignores the flow context and builds a fresh handler on each call.
            registration.create = { _: LatteFlowContext -> LatteTrainingPlanViewContentActionHandler() }
            // create was assigned on the line above, so this check cannot throw here.
            checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }
}
