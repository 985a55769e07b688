/*
 * Handles the trainingplans.program_overview_viewed Latte action by sending a Program_Viewed
 * tracking event with the plan id as program_id. register() maps that action name to
 * LatteTrainingPlanViewAction. It also adds a registration that pairs the action class with
 * handlePlanViewAction and builds a new handler through create. The planViewTracked flag is kept
 * on each handler instance, so one instance sends the event at most once, however many times the
 * action arrives.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.LatteTrainingPlanTracker
import kotlinx.coroutines.withContext

internal class LatteTrainingPlanViewActionHandler {

    // The program view is tracked only once per handler instance.
    private var planViewTracked: Boolean = false

    /**
     * The tracking call runs on the io dispatcher, and SUCCESS is returned whether or not an event
     * was sent on this call.
     */
    suspend fun handlePlanViewAction(action: LatteTrainingPlanViewAction) =
        withContext(RtDispatchers.io) {
            if (!planViewTracked) {
                LatteTrainingPlanTracker()
                    .commonTracker
                    .trackAdjustEvent(
                        "Program_Viewed",
                        mapOf("program_id" to action.planId)
                    )
                planViewTracked = true
            }
            ActionHandlingResult.SUCCESS
        }

    companion object {
        fun register() {
            LatteActionsRegistry.registerClass(LatteTrainingPlanViewAction::class.java, "trainingplans.program_overview_viewed")
            val registration = LatteAdditionRegistration(LatteTrainingPlanViewActionHandler::class.java)
            registration.actionHandlers.add(
                Pair(LatteTrainingPlanViewAction::class.java, LatteTrainingPlanViewActionHandler::handlePlanViewAction)
            )
            registration.create = { LatteTrainingPlanViewActionHandler() }
            if (registration.create == null) {
                throw IllegalStateException("You should set create lambda in the registerAddition block")
            }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }
}
