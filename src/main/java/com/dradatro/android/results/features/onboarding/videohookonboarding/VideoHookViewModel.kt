/*
 * Loads a suggested workout in the background for a video onboarding screen and publishes its
 * content to viewState twice: first with text and the exercise image, then again with the one-rep
 * video URI. The loaded workout is kept so that skipWorkout can report its id. Skipping also marks
 * the questionnaire screen as seen and sends a WorkoutSkipped event.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercises.ExerciseRepo
import com.dradatro.android.results.features.questionnaire.repo.QuestionnaireScreenRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.usecases.GetSuggestedWorkoutUseCase
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import java.io.IOException

class VideoHookViewModel(application: Application, gswuc: GetSuggestedWorkoutUseCase = GetSuggestedWorkoutUseCase(application), formatter: VideoHookFormatter = DefaultVideoHookFormatter(application), repo: ExerciseRepo = ExerciseRepo(application), tracker: OnboardingWorkoutTracker = OnboardingWorkoutTracker(application), private val questionnaireRepo: QuestionnaireScreenRepo = QuestionnaireScreenRepo(), dispatcher: CoroutineDispatcher = RtDispatchers.io) : ViewModel() {
    val viewState: MutableLiveData<ViewState> = MutableLiveData()
    /**
     * Only subscriptions opened before a send receive that event, so observers must subscribe
     * before skipWorkout is called.
     */
    val events: BroadcastChannel<Event> = BroadcastChannel(1)
    private val workoutTracker: OnboardingWorkoutTracker = tracker
    /**
     * Set only by the init coroutine when the use case returns a workout; it stays null otherwise,
     * and skipWorkout then skips tracking.
     */
    private var workoutData: StandaloneWorkoutData? = null

    sealed class Event {
        data class WorkoutStarted(val workoutData: StandaloneWorkoutData?) : Event()
        object WorkoutSkipped : Event()
    }

    sealed class ViewState {
        data class Normal(val greeting: String?, val shortBody: String?, val contentList: List<IconListItem>?, val startWorkoutText: String?, val skipWorkoutText: String?, val image: Bitmap?, val video: Uri?) : ViewState()
    }

    init {
        viewModelScope.launch(dispatcher) {
            val workoutData: StandaloneWorkoutData? = gswuc.invoke()
            if (workoutData != null) {
                this@VideoHookViewModel.workoutData = workoutData
                // Requires a first round whose exercise id list is not empty; first() throws
                // otherwise.
                val exerciseId: String = workoutData.trainingDay.rounds.first().allExercisesIds.first()
                val image: Bitmap? = try {
                    repo.getExerciseImage(exerciseId)
                } catch (care: IOException) {
                    null
                }
                // Show the content right away, then post it again once the video URI is resolved
                val normalState = ViewState.Normal(formatter.getGreeting(), formatter.getShortBody(), formatter.getContentList(workoutData.durationFrom, workoutData.durationTo), formatter.getStartWorkoutText(), formatter.getSkipWorkoutText(), image, null)
                // postValue is used because this runs on the injected dispatcher, not the main
                // thread; if both posts land before the main thread runs, observers may see only
                // the second.
                viewState.postValue(normalState)
                val video: Uri? = ExerciseVideoDownloadManager.getOneRepVideoUri(exerciseId)
                viewState.postValue(normalState.copy(video = video))
            }
        }
        // Runs right after launching the load, without waiting for it.
        workoutTracker.trackAppSession()
    }

    fun skipWorkout() {
        questionnaireRepo.setUserHasSeenScreen()
        workoutData?.let {
            val trackingString: String = "skipped"
            val workoutId: String = it.workoutId
            workoutTracker.trackUsageInteractionAdjust(trackingString, workoutId)
        }
        // Sent even when no workout was loaded.
        events.offer(Event.WorkoutSkipped)
    }
}
