/*
 * Drives the onboarding video hook screen. On creation it loads a suggested workout in the
 * background and takes the first exercise id of the first round. It posts the screen text with
 * that exercise's image, then posts the same state again with a one-rep video uri. viewStates
 * carries these screen states, and events carries one-off actions. skipWorkout reads
 * currentWorkout, which only the init coroutine sets, so a skip before loading finishes still
 * sends its event but tracks nothing.
 */
package com.dradatro.android.results.features.onboarding.videohook

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercises.ExerciseRepo
import com.dradatro.android.results.features.exercises.ExerciseRepoImpl
import com.dradatro.android.results.features.questionnaire.repo.QuestionnaireScreenRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.usecases.GetSuggestedWorkoutUseCase
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import java.io.IOException

class VideoHookViewModel(
    application: Application,
    useCase: GetSuggestedWorkoutUseCase = GetSuggestedWorkoutUseCase(application),
    formatter: VideoHookFormatter = DefaultVideoHookFormatter(application),
    exerciseRepo: ExerciseRepo = ExerciseRepoImpl(),
    private val tracker: OnboardingWorkoutTracker = OnboardingWorkoutTracker(application),
    private val questionnaireRepo: QuestionnaireScreenRepo = QuestionnaireScreenRepo(),
    dispatcher: CoroutineDispatcher = RtDispatchers.Default
) : ViewModel() {

    val viewStates: MutableLiveData<ViewState> = MutableLiveData()
    val events: BroadcastChannel<Event> = BroadcastChannel(1)
    /**
     * Stays null until the suggested workout has loaded, and for good if no workout is suggested.
     */
    private var currentWorkout: StandaloneWorkoutData? = null

    init {
        viewModelScope.launch(dispatcher) {
            // With no suggestion nothing is posted, so observers get no state at all.
            val workout = useCase.getSuggestedWorkout() ?: return@launch
            currentWorkout = workout
            // first() throws if the workout has no rounds or its first round has no exercise ids.
            val exerciseId: String = workout.trainingDay.rounds.first().allExercisesIds.first()
            val image = try {
                exerciseRepo.getExerciseImage(application, exerciseId)
            } catch (ignored: IOException) {
                null
            }
            // Post the state with the image first, the video uri follows once it is resolved
            val imageLink: ViewState.Normal = ViewState.Normal(
                    greeting = formatter.greeting,
                    shortBody = formatter.shortBody,
                    contentList = formatter.getContentList(from = workout.durationFrom, to = workout.durationTo),
                    startWorkoutText = formatter.startWorkoutText,
                    skipWorkoutText = formatter.skipWorkoutText,
                    image = image,
                    video = null
            )
            // postValue is needed because this runs on the background dispatcher; two posts in
            // quick succession can be merged, so observers may see only the later one.
            viewStates.postValue(imageLink)
            val uri = ExerciseVideoDownloadManager.getOneRepVideoUri(exerciseId)
            viewStates.postValue(imageLink.copy(video = uri))
        }
        // Runs in the constructor, before the background load has finished.
        tracker.trackAppSession()
    }

    fun skipWorkout() {
        questionnaireRepo.shouldStartWorkoutAfterQuestionnaire = false
        currentWorkout?.let { workout ->
            tracker.trackVideoHookUsageInteractionAdjust(interaction = "skipped", workout.workoutId)
        }
        // offer does not suspend, so it can be called from the main thread.
        events.offer(Event.WorkoutSkipped)
    }

    /**
     * Normal is the only state; in its first post video is null.
     */
    sealed class ViewState {
        data class Normal(
            val greeting: String?,
            val shortBody: String?,
            val contentList: List<IconListItem>?,
            val startWorkoutText: String?,
            val skipWorkoutText: String?,
            val image: Bitmap?,
            val video: Uri?
        ) : ViewState()
    }

    sealed class Event {
        data class WorkoutStarted(val workoutData: StandaloneWorkoutData?) : Event()
        object WorkoutSkipped : Event()
    }
}
