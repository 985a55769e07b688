/*
 * Wires up a workout session before it starts. It points tracking at workoutId and creates the
 * content adapter unless the first input is a standalone warm-up. It then subscribes once to the
 * controller's action stream, sets up the workout clock, and either restores a saved session or
 * builds the items from scratch. Each controller action goes to the actions flow, the voice coach,
 * tracking and the content adapter. An Action.Completed also queues a Google Fit upload when
 * connected and posts a navigation intent.
 */
package com.dradatro.android.results.features.workout.duringworkout

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.googlefit.GoogleFitUploadWorker
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment
import com.dradatro.android.results.features.workout.adapters.WorkoutContentProviderAdapter
import com.dradatro.android.results.features.workout.afterworkout.AdditionalInfoFragment
import com.dradatro.android.results.features.workout.afterworkout.AfterWorkoutFragmentHandler
import com.dradatro.android.results.features.workout.afterworkout.WorkoutSummaryFragment
import com.dradatro.android.results.features.workout.data.CompletedData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Needs workoutId, workoutInputs, restoredWorkoutId and controller set beforehand;
 * workoutInputs.first() throws NoSuchElementException on an empty list.
 */
internal suspend fun WorkoutViewModel.setupWorkout() {
    workoutTrackingAdapter.workoutId = workoutId
    if (workoutInputs.first().workoutType !is WorkoutType.StandaloneWarmUp) {
        // Passes restoredWorkoutId != -1L as the restoring flag. When this branch is skipped,
        // workoutContentAdapter keeps its current value (null on a new view model), so every later
        // workoutContentAdapter?. call does nothing, restoreUnfinishedWorkout included.
        workoutContentAdapter = WorkoutContentProviderAdapter(
            workoutId,
            restoredWorkoutId != -1L,
            workoutSessionProvider,
            trainingPlanProvider,
            exerciseRepo,
            userRepo,
            trainingPlanModel,
            getApplication(),
            appSettings
        )
    }
    // Drops any subscription left by an earlier call before subscribing again; clear() keeps the
    // CompositeDisposable usable for the add below, where dispose() would not.
    disposables.clear()
    // hide() hands out the stream without exposing the subject itself. Emitting into actions and
    // the tracking and content work run in separate coroutines, while voiceFeedbackAdapter is
    // called directly inside the subscriber.
    val actionsDisposable = controller.actionsSubject
        .hide()
        .subscribeOn(Schedulers.io())
        .subscribe { action ->
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so the flow emission happens off the
                // Rx thread.
                actions.emit(action)
            }
            // voice coach listener
            voiceFeedbackAdapter.handleAction(action)

            // workout listener
            viewModelScope.launch(dispatcher) {
                // Within this one coroutine on the io dispatcher, tracking always handles the
                // action before the content adapter does.
                workoutTrackingAdapter.trackAction(action)
                workoutContentAdapter?.handleAction(action)
            }
            if (action is Action.Completed) {
                viewModelScope.launch(dispatcher) {
                    // The upload is only queued when Google Fit is connected, using the current
                    // workout id from the app settings.
                    if (userRepo.googleFitConnected()) {
                        GoogleFitUploadWorker.enqueue(
                            getApplication(),
                            ResultsSettings.getAppSettings().currentWorkoutId.get()
                        )
                    }
                    with(action.saveResult) {
                        // Warm-up or stretching completions go back to MainActivity; every other
                        // completion opens the sharing screen with the summary data.
                        if (workoutId == "stretching" || workoutId == "warm_up" || workoutInputs.first().workoutType == WorkoutType.Stretching) {
                            val workoutType = workoutInputs.last().workoutType
                            // Chosen from the last input: a Stretching input gives navigationItem
                            // or WORKOUTS, a StandaloneWarmUp gives WORKOUTS, and any other type
                            // gives null, which MainActivity.createIntent then receives as its
                            // navigation item.
                            val finishedData: CompletedData.WarmupOrStretchingCompletedData? = when (workoutType) {
                                WorkoutType.Stretching -> {
                                    CompletedData.WarmupOrStretchingCompletedData(navigationItem ?: ResultsNavigationItem.WORKOUTS)
                                }
                                WorkoutType.StandaloneWarmUp -> {
                                    CompletedData.WarmupOrStretchingCompletedData(ResultsNavigationItem.WORKOUTS)
                                }
                                else -> null
                            }
                            navigationEvents.postValue(
                                MainActivity.createIntent(
                                    getApplication(),
                                    finishedData?.navItem,
                                    true
                                )
                            )
                        } else {
                            // first() throws NoSuchElementException when no input is Default, and
                            // the cast on the next line relies on this filter.
                            val workoutData = workoutInputs.first { it.workoutType is WorkoutType.Default }
                            val workoutType = workoutData.workoutType as WorkoutType.Default
                            val id = appSettings.currentWorkoutId.get()
                            // Only single_exercise workouts carry an id here, and that id later
                            // removes WorkoutSummaryFragment from the fragment list.
                            val singleExerciseId = workoutId.takeIf { workoutType.type == "single_exercise" }
                            val effectiveWorkoutData = workoutData.workoutData
                            val completedData =
                                CompletedData.WorkoutCompletedData(id, singleExerciseId, effectiveWorkoutData, this)
                            // The bundle and the intent are built in a further viewModelScope
                            // coroutine started from the io coroutine.
                            viewModelScope.launch {
                                with(getApplication<Application>()) {
                                    val shareScreenTitle = getString(R.string.workout_summary_screen_name)
                                    val params = Bundle()
                                    params.putLong(
                                        "EXTRA_WORKOUT_ID",
                                        completedData.workoutId
                                    )
                                    params.putParcelable(
                                        "EXTRA_WORKOUT_DATA",
                                        completedData.workoutData
                                    )

                                    params.putSerializable(
                                        "extra_handler_class",
                                        AfterWorkoutFragmentHandler::class.java
                                    )
                                    val fragmentList =
                                        arrayListOf(AdditionalInfoFragment::class.java.name)
                                    // For example, a standalone workout gets
                                    // [WorkoutSummaryFragment, AdditionalInfoFragment], while a
                                    // single exercise gets only [AdditionalInfoFragment].
                                    if (completedData.singleExerciseId.isNullOrEmpty()) {
                                        fragmentList.add(0, WorkoutSummaryFragment::class.java.name)
                                    }
                                    params.putStringArrayList(
                                        "key_fragment_list",
                                        fragmentList
                                    )

                                    // incomplete workouts flag
                                    params.putBoolean(
                                        "EXTRA_IS_WORKOUT_INCOMPLETE",
                                        completedData.saveIncomplete
                                    )
                                    navigationEvents.postValue(
                                        SingleFragmentActivity.createIntentWithTitle(
                                            this,
                                            shareScreenTitle,
                                            SharingNavigatorFragment::class.java,
                                            params
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    // Disposed again by the next setupWorkout call or by onCleared.
    disposables.add(actionsDisposable)
    controller.setupWorkoutClock()
    // The subscription is already in place when restoreUnfinishedWorkout pushes WorkoutLoaded and
    // WorkoutTimeDidUpdate into actionsSubject, so the subscriber above handles those actions. Any
    // id above -1 takes this path.
    if (restoredWorkoutId > -1) {
        restoreUnfinishedWorkout()
    } else {
        // A new session passes -1 for both indices, which makes prepareWorkoutItems include every
        // exercise of every input.
        withContext(dispatcher) {
            prepareWorkoutItems(-1, getApplication(), -1, false)
        }
    }
}
