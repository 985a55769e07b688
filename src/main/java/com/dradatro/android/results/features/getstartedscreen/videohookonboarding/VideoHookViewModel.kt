/*
 * ViewModel for the video hook onboarding screen. On creation it loads a suggested workout in the
 * background and builds a view state from localized texts, duration items and the first exercise's
 * image. It posts that state at once, then posts it again with the downloaded video. Skip and
 * start actions mark the screen as seen, track the interaction and send one-shot events. The
 * loaded workout is shared state: the init coroutine sets it, and the action methods only read it.
 */
package com.dradatro.android.results.features.getstartedscreen.videohookonboarding

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercises.ExerciseRepo
import com.dradatro.android.results.features.getstartedscreen.repo.GetStartedScreenRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.usecases.GetSuggestedWorkoutUseCase
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch

/**
 * Every default collaborator is built from the application context. The dispatcher runs the
 * initial load, so a test can pass its own dispatcher.
 */
class VideoHookViewModel(
        context: Context,
        gswuc: GetSuggestedWorkoutUseCase = GetSuggestedWorkoutUseCase(context.applicationContext),
        formatter: VideoHookFormatter = VideoHookFormatter(context.applicationContext),
        repo: ExerciseRepo = ExerciseRepo(context.applicationContext),
        private val tracker: OnboardingWorkoutTracker = OnboardingWorkoutTracker(context.applicationContext),
        private val getStartedRepo: GetStartedScreenRepo = GetStartedScreenRepo(),
        dispatcher: CoroutineDispatcher = RtDispatchers.background
) : ViewModel() {

    sealed class ViewState {
        data class Normal(val greeting: String?,
                          val shortBody: String?,
                          val contentList: List<IconListItem>?,
                          val startWorkoutText: String?,
                          val skipWorkoutText: String?,
                          val image: Bitmap?,
                          val video: Uri?) : ViewState()
    }

    sealed class Event {
        object WorkoutSkipped : Event()
        data class WorkoutStarted(val workoutData: StandaloneWorkoutData) : Event()
    }

    private val viewStateLiveData = MutableLiveData<ViewState>()
    /**
     * A BroadcastChannel delivers only to current subscribers. An event offered while nothing
     * collects `events` is lost, not kept for later collectors.
     */
    private val eventChannel = BroadcastChannel<Event>(1)
    /**
     * Stays null until the use case returns a workout, and stays null for good if it returns null.
     */
    private var workoutData: StandaloneWorkoutData? = null

    val viewState: LiveData<ViewState>
        get() = viewStateLiveData

    val events: Flow<Event>
        get() = eventChannel.asFlow()

    init {
        viewModelScope.launch(dispatcher) {
            // With no suggested workout, the coroutine ends without posting any view state.
            workoutData = gswuc.execute() ?: return@launch
            val workout = workoutData!!
            // Needs at least one round with at least one exercise, or first() throws. That
            // exercise supplies both the image and the video.
            val exerciseId = workout.trainingDay.rounds.first().allExercisesIds.first()
            // A failed image read leaves the image null instead of stopping the load.
            val bitmap = try { repo.getBitmap(exerciseId) } catch (e: IOException) { null }
            val viewState = ViewState.Normal(
                    formatter.context.getString(R.string.onboarding_workout_greeting).toUpperCase(Locale.getDefault()),
                    formatter.context.getString(R.string.onboarding_workout_short_body),
                    formatter.createItems(workout.durationFrom, workout.durationTo),
                    formatter.context.getString(R.string.start_workout).toUpperCase(Locale.getDefault()),
                    formatter.context.getString(R.string.onboarding_workout_skip_workout_option).toUpperCase(Locale.getDefault()),
                    bitmap,
                    null
            )
            // postValue is used because this runs on the background dispatcher. Posting before the
            // download shows the texts and image without waiting for the video.
            viewStateLiveData.postValue(viewState)

            val video = ExerciseVideoDownloadManager.downloadVideo(exerciseId)
            // copy keeps every text and the image, and replaces only the video.
            viewStateLiveData.postValue(viewState.copy(video = video))
        }
        // Runs on construction, without waiting for the coroutine.
        tracker.trackAppSession()
    }

    /**
     * Marks the screen as seen and sends the event even if no workout was loaded. Only the
     * tracking call needs a workout.
     */
    fun skipWorkout() {
        getStartedRepo.setUserHasSeenScreen()
        workoutData?.run {
            tracker.trackUsageInteractionAdjust(workoutId, "skipped", "video_hook")
        }
        eventChannel.offer(Event.WorkoutSkipped)
    }

    fun startWorkout() {
        // Does nothing at all until the workout has loaded.
        workoutData?.let { workoutData ->
            getStartedRepo.setUserHasSeenScreen()
            tracker.trackUsageInteractionAdjust(workoutData.workoutId, "workout_started", "video_hook")
            eventChannel.offer(Event.WorkoutStarted(workoutData))
        }
    }

}
