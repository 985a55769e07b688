/*
 * Handles the stream-video action by starting LatteTrainingPlanVideoActivity with the action's URL
 * as the "stream_url" extra. The launch needs the display's context to be an Activity. Otherwise,
 * or when performInDisplay yields null, the result is FAILED. register() binds the action class to
 * "trainingplans.stream_video" and registers a handler factory that routes it to
 * handleStreamVideoAction.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import android.app.Activity
import android.content.Intent
import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.extensions.performInDisplay
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.view.LatteTrainingPlanVideoActivity

class LatteTrainingPlanStreamVideoActionHandler {

    suspend fun handleStreamVideoAction(
        action: LatteTrainingPlanStreamVideoAction,
    ) = performInDisplay { display ->
        if (display.context is Activity) {
            val context = display.context
            val intent = Intent(context as Activity, LatteTrainingPlanVideoActivity::class.java)
            intent.putExtra("stream_url", action.streamUrl)
            context.startActivity(intent)
            ActionHandlingResult.SUCCESS
        } else {
            // Any context that is not an Activity yields FAILED without starting anything.
            ActionHandlingResult.FAILED
        }
    } ?: ActionHandlingResult.FAILED

    companion object {
        fun register() {
            LatteActionsRegistry.registerClass(LatteTrainingPlanStreamVideoAction::class.java, "trainingplans.stream_video")
            LatteAdditionRegistry.registerAddition(LatteTrainingPlanStreamVideoActionHandler::class.java) {
                handleAction(LatteTrainingPlanStreamVideoAction::class.java) { handleStreamVideoAction(it) }
                create { LatteTrainingPlanStreamVideoActionHandler() }
            }
        }
    }
}
