/*
 * Keeps the state of one video-guided workout session and connects a video player to a
 * WorkoutController. VideoPlayerListener turns player events into controller calls (swipe, pause,
 * resume) and into playback tracking. SoldaVikDelegate answers controller questions from the
 * shared workoutStarted flag. WorkoutActionHandler feeds actions back by setting workoutStarted
 * and finishedWorkoutValue and by posting Completed or Aborted to actionEvent. workoutData and
 * workoutController are lateinit and must be assigned before any player callback, cancelWorkout or
 * createSummaryIntent runs.
 */
package com.dradatro.android.results.features.soldavik

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.kotlinfunctions.StatefulViewModel
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerListener
import com.dradatro.android.results.features.videoplayer.VideoStreamApmTracker
import com.dradatro.android.results.features.soldavik.tracking.VideoPlaybackTracker
import com.dradatro.android.results.features.soldavik.tracking.SoldaVikTrackingAdapter
import com.dradatro.android.results.features.workout.adapters.WorkoutContentProviderAdapter
import com.dradatro.android.results.features.workout.adapters.WorkoutTrackingAdapter
import com.dradatro.android.results.features.workout.afterworkout.AdditionalInfoFragment
import com.dradatro.android.results.features.workout.afterworkout.AfterWorkoutFragmentHandler
import com.dradatro.android.results.features.workout.afterworkout.WorkoutSummaryFragment
import com.dradatro.android.results.features.workout.data.CompletedData
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.WorkoutController
import com.dradatro.android.results.features.workout.duringworkout.WorkoutControllerDelegate
import com.dradatro.android.results.features.workout.duringworkout.WorkoutStateMachineDelegate
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.cancel

/**
 * Holds the state of one video workout and turns player callbacks into workout controller calls.
 * It is built by DuringSoldaVikViewModelFactory with a SavedStateHandle.
 */
class DuringSoldaVikViewModel(val application: Application, handle: SavedStateHandle): StatefulViewModel(handle) {

    /**
     * Must be set before createSummaryIntent or any listener callback that reads workoutId,
     * otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var workoutData: SoldaVikData
    lateinit var workoutController: WorkoutController

    /**
     * Lets callers check before touching workoutController, since reading it while unassigned
     * throws.
     */
    val isWorkoutControllerInitialized: Boolean
        get() = ::workoutController.isInitialized

    /**
     * Holds the elapsedSeconds of the last WorkoutFinished action, set by WorkoutActionHandler;
     * stays 0 until then.
     */
    var finishedWorkoutValue: Int = 0
    /**
     * Set to true by WorkoutActionHandler on WorkoutStarted and never reset here;
     * SoldaVikDelegate.hasNextExercise returns its negation.
     */
    var workoutStarted: Boolean = false
    /**
     * Set by the player's onEnd and cleared by onStart; cancelWorkout uses it to choose between
     * swiping and asking the UI.
     */
    var paused: Boolean = false

    val trackingAdapter: WorkoutTrackingAdapter = SoldaVikTrackingAdapter(application)
    var contentProviderAdapter: WorkoutContentProviderAdapter? = null

    val sessionManager: WorkoutSessionContentProviderManager = WorkoutSessionContentProviderManager.getInstance(application)
    val trainingPlanManager: TrainingPlanContentProviderManager = TrainingPlanContentProviderManager.getInstance(application)
    val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo
    val playbackTracker = VideoPlaybackTracker(application)

    val stateMachineDelegate: WorkoutStateMachineDelegate? = null
    val apmTracker : VideoStreamApmTracker = VideoStreamApmTracker()

    val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    val disposables = CompositeDisposable()

    /**
     * Single-shot event stream for the UI, carrying Completed, Aborted and CancelWorkoutAttempt.
     */
    val actionEvent: SingleLiveEvent<Action> = SingleLiveEvent()

    /**
     * Removes the cast state listener only when a cast context exists, cancels the tracking
     * adapter's coroutine scope, and clears the Rx disposables.
     */
    override fun onCleared() {
        trackingAdapter.castContext?.removeCastStateListener(trackingAdapter.castStateListener)
        trackingAdapter.scope.coroutineContext.cancel()
        disposables.clear()
    }


    /**
     * Builds the intent for the after-workout screens, where the summary fragment comes before the
     * additional info fragment in key_fragment_list. The workout id is read from the
     * current-workout setting at call time, and saveIncomplete is passed through as
     * EXTRA_IS_WORKOUT_INCOMPLETE.
     */
    fun createSummaryIntent(saveIncomplete: Boolean): Intent {
        val titleResId = R.string.workout_summary_screen_name

        val completedData = CompletedData.WorkoutCompletedData(
            ResultsSettings.getAppSettings().currentWorkoutId.get(),
            null,
            workoutData,
            saveIncomplete
        )

        val bundle = Bundle().apply {
            putLong("EXTRA_WORKOUT_ID", completedData.workoutId)
            putParcelable("EXTRA_WORKOUT_DATA", completedData.workoutData)
            putSerializable("extra_handler_class", AfterWorkoutFragmentHandler::class.java)
            putStringArrayList("key_fragment_list", arrayListOf(
                WorkoutSummaryFragment::class.java.name, AdditionalInfoFragment::class.java.name)
            )
            putBoolean("EXTRA_IS_WORKOUT_INCOMPLETE", completedData.saveIncomplete)
        }

        return SingleFragmentActivity.createIntentWithTitle(application, application.getString(titleResId), SharingNavigatorFragment::class.java, bundle)
    }

    fun cancelWorkout() {
        // After the video has ended, cancelling just swipes the controller on; otherwise the UI
        // receives CancelWorkoutAttempt and decides.
        if(paused) {
            workoutController.swipe()
        } else {
            // Scaled elapsed time, for example an interval of 2 s times 30 ticks gives 60, which counts as
            // long enough because the check is inclusive.
            val elapsed = workoutController.workoutClock.run { intervalSeconds * elapsedSeconds }
            val isLongEnough = elapsed >= 60
            actionEvent.value = CancelWorkoutAttempt(isLongEnough)
        }
    }

    /**
     * Saves the feedback and, when a content provider adapter is set and the current workout
     * exists, stores a calorie estimate. The intensity maps to a factor of 1 for "easy", 3 for
     * "hard" and 2 for any other value. The duration is divided by 1000 before it is passed along,
     * so 90000 becomes 90.
     */
    fun submitFeedback(feedback: String) {
        contentProviderAdapter?.workoutSessionContentProviderManager?.setWorkoutFeedback(feedback)
        contentProviderAdapter?.let { adapter ->
            val workout = adapter.workoutSessionContentProviderManager.getWorkout(adapter.appSettings.currentWorkoutId.get())
            workout?.let {

                val met = when(workout.subjectiveIntensity) {
                    "easy" -> 1

                    "hard" -> 3

                    else -> 2
                }

                //calculate calories and save it
                adapter.saveEstimatedCalories(
                    (workout.workoutDuration.toInt() / 1000L).toInt(),
                    met
                )
            }
        }
    }

    /**
     * Controller delegate whose callbacks do nothing except hasNextExercise, which reports an
     * exercise left only while the workout has not started.
     */
    inner class SoldaVikDelegate : WorkoutStateMachineDelegate, WorkoutControllerDelegate {

        override fun onAutoCompleteExercise() {

        }

        override fun hasNextExercise(): Boolean {
            return !workoutStarted
        }

        override fun setNextEnabled(enabled: Boolean) {

        }

        override fun setSwipeEnabled(enabled: Boolean) {
        }

    }

    /**
     * Receives video player events; every method reads workoutController and several read
     * workoutData, so both must be assigned before the player starts.
     */
    inner class VideoPlayerListener : RtVideoPlayerListener {

        override fun onClose() {
            this@DuringSoldaVikViewModel.workoutController.swipe()
        }

        /**
         * Pauses the workout controller and reports the stream error under guided_workout with the
         * workout id.
         */
        override fun onError(error: Exception) {
            this@DuringSoldaVikViewModel.workoutController.pause()
            apmTracker.reportStreamError("guided_workout", workoutData.workoutId, error)
        }

        override fun onReady() {
            playbackTracker.trackCastingEnded()
        }

        override fun onPlay() {
            playbackTracker.trackCastingStarted()
        }

        /**
         * Remaining seconds are taken from the controller for the clock's current elapsedSeconds.
         */
        override fun onPause2() {
            this@DuringSoldaVikViewModel.workoutController.swipe()
            APMUtils.recordMetric("guided_workout", "VideoStream", true)
            playbackTracker.trackPlaybackStarted(
                this@DuringSoldaVikViewModel.workoutController.run {
                    getRemainingSeconds(workoutClock.elapsedSeconds).toLong()
                },
                workoutData.workoutId
            )
        }

        override fun onProgress(fromMs: Long, toMs: Long) {
            playbackTracker.trackPlaybackSeeked(fromMs, toMs, workoutData.workoutId)
        }

        /**
         * Marks the session as paused so a later cancelWorkout swipes instead of prompting.
         */
        override fun onEnd() {
            paused = true
        }

        /**
         * Stores the seek position in app settings, tracks a pause with the remaining seconds, and
         * pauses the controller last.
         */
        override fun onSeek(positionMs: Long) {
            ResultsSettings.getAppSettings().currentSoldaVikLatestTimestamp.set(positionMs)
            playbackTracker.trackPlaybackPaused(
                this@DuringSoldaVikViewModel.workoutController.run {
                    getRemainingSeconds(workoutClock.elapsedSeconds).toLong()
                },
                workoutData.workoutId
            )
            this@DuringSoldaVikViewModel.workoutController.pause()
        }

        /**
         * Clears paused, tracks a playback start with the remaining seconds, then resumes the
         * controller.
         */
        override fun onStart() {
            paused = false
            playbackTracker.trackPlaybackStarted(
                this@DuringSoldaVikViewModel.workoutController.run {
                    getRemainingSeconds(workoutClock.elapsedSeconds).toLong()
                },
                workoutData.workoutId
            )
            this@DuringSoldaVikViewModel.workoutController.resume()
        }

    }
}
