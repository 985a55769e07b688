/*
 * Handles each Action for the view model. Completed and Aborted are first posted to actionEvent,
 * and then every action goes to the tracking adapter and, if one is set, to the content provider
 * adapter. After that, WorkoutStarted sets workoutStarted and WorkoutFinished stores its elapsed
 * seconds. Completed queues a Google Fit upload of the current workout only when the user is
 * connected.
 */
package com.dradatro.android.results.features.soldavik

import com.dradatro.android.results.features.googlefit.GoogleFitUploadWorker
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.settings.ResultsSettings

class WorkoutActionHandler(private val model: DuringSoldaVikViewModel) : Function1<Action, Unit> {

    override fun invoke(action: Action) {
        val terminalAction = action is Action.Completed || action is Action.Aborted
        if (terminalAction) {
            model.actionEvent.value = action
        }

        model.trackingAdapter.trackAction(action)
        model.contentProviderAdapter?.handleAction(action)

        when {
            action is Action.WorkoutStarted -> model.workoutStarted = true
            action is Action.WorkoutFinished -> model.finishedWorkoutValue = action.elapsedSeconds
            action is Action.Completed && model.userRepo.googleFitConnected.invoke() -> {
                //upload to google fit
                val workoutId = ResultsSettings.getAppSettings().currentWorkoutId.get()
                GoogleFitUploadWorker.enqueue(model.application, workoutId)
            }
        }

    }
}
