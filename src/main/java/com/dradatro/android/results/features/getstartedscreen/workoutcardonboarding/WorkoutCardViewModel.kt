/*
 * Drives the onboarding workout card. On creation it fetches a suggested workout on a background
 * dispatcher, keeps it, and posts one fully formatted Normal view state built from string
 * resources and the formatter. The click handlers mark the screen as seen through the repo and
 * send a tracking interaction tagged with the workout id. They then offer one-shot events on a
 * broadcast channel that is exposed as a Flow, separate from the LiveData state. Start and card
 * clicks do nothing until the fetch has stored a workout.
 */
package com.dradatro.android.results.features.getstartedscreen.workoutcardonboarding

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.getstartedscreen.repo.GetStartedScreenRepo
import com.dradatro.android.results.features.getstartedscreen.videohookonboarding.OnboardingWorkoutTracker
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.usecases.GetSuggestedWorkoutUseCase
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch

internal class WorkoutCardViewModel(
    context: Context,
    useCase: GetSuggestedWorkoutUseCase = GetSuggestedWorkoutUseCase(context.applicationContext),
    private val formatter: WorkoutCardFormatter = WorkoutCardFormatter(context.applicationContext),
    private val tracker: OnboardingWorkoutTracker = OnboardingWorkoutTracker(context.applicationContext),
    private val repo : GetStartedScreenRepo = GetStartedScreenRepo(),
    dispatcher: CoroutineDispatcher = RtDispatchers.background
) : ViewModel() {

    // view models data lives in view model
    private var workout: StandaloneWorkoutData? = null

    /**
     * Normal is the only state, so the view receives nothing when the use case returns null.
     */
    sealed class ViewState {
        data class Normal(
            val greeting: String,
            @DrawableRes val imageRes: Int,
            val cardTeaser: String,
            val cardHeader: String,
            val cardDetailsText: String,
            val mediumBody: String,
            val contentList: List<IconListItem>,
            val startWorkoutText: String,
            val skipWorkoutText: String
        ) : ViewState()
    }

    /**
     * One-shot signals for the screen; WorkoutStarted carries the stored workout.
     */
    sealed class Event {
        object WorkoutSkipped: Event()
        data class WorkoutStarted(val workoutData: StandaloneWorkoutData): Event()
    }

    private val viewState = MutableLiveData<ViewState>()
    /**
     * Capacity is 1, so offer returns false and drops the event when a subscriber's buffer is
     * full. Events sent while nobody is subscribed are lost.
     */
    private val events = BroadcastChannel<Event>(1)

    fun getViewState(): LiveData<ViewState> {
        return viewState
    }

    /**
     * Each collection opens a new subscription, so a collector gets only the events sent after it
     * starts collecting.
     */
    fun getEvents(): Flow<Event> {
        return events.asFlow()
    }

    init {
        // Runs on the injected dispatcher, which is why postValue is used instead of setValue to
        // deliver the state.
        viewModelScope.launch(dispatcher) {
            val workoutData: StandaloneWorkoutData? = useCase()

            // A null result leaves both workout and the view state unset, so start and card clicks
            // stay no-ops.
            workoutData?.let {
                // assign the fetched worout to the viewmodels object.
                workout = it
                // The greeting, start and skip labels are uppercased with the device's default
                // locale; the other strings keep their resource casing.
                val greeting = formatter.context.getString(R.string.onboarding_workout_greeting).uppercase(Locale.getDefault())
                val imageRes = it.toDrawableResource(formatter.context)
                val cardTeaser = formatter.context.getString(R.string.workout_tab_suggested_workout_title)
                val cardHeader = it.workoutName
                val cardDetailsText = formatter.context.getString(R.string.workout_tab_suggested_workout_cta_details)
                val mediumBody = formatter.context.getString(R.string.onboarding_workout_medium_body)
                val contentList = formatter.createItems(it.durationFrom, it.durationTo)
                val startWorkoutText = formatter.context.getString(R.string.start_workout).uppercase(Locale.getDefault())
                val skipWorkoutText = formatter.context.getString(R.string.onboarding_workout_skip_workout_option).uppercase(Locale.getDefault())
                viewState.postValue(ViewState.Normal(
                    greeting= greeting,
                    imageRes= imageRes,
                    cardTeaser= cardTeaser,
                    cardHeader= cardHeader,
                    cardDetailsText= cardDetailsText,
                    mediumBody= mediumBody,
                    contentList = contentList,
                    startWorkoutText = startWorkoutText,
                    skipWorkoutText = skipWorkoutText
                ))
            }
        }

        // Runs straight after launch without waiting for the fetch, so the session is tracked even
        // if no workout is found.
        tracker.trackAppSession()
    }

    fun onWorkoutCardClicked() {
        workout?.let {
            repo.setUserHasSeenScreen()
            tracker.trackUsageInteractionAdjust(
                it.workoutId,
                "workout_details",
                "workout_card"
            )

            events.offer(Event.WorkoutStarted(it))
        }
    }

    /**
     * Unlike start and card clicks, skipping marks the screen as seen and emits WorkoutSkipped
     * even when no workout was loaded; only the tracking call needs the workout.
     */
    fun onSkipClicked() {
        repo.setUserHasSeenScreen()
        workout?.let {
            tracker.trackUsageInteractionAdjust(
                it.workoutId,
                "skipped",
                "workout_card"
            )
        }
        events.offer(Event.WorkoutSkipped)
    }

    /**
     * Follows the same steps as onWorkoutCardClicked, but tracks the interaction as
     * workout_started instead of workout_details.
     */
    fun onStartClicked() {
        workout?.let {
            repo.setUserHasSeenScreen()
            tracker.trackUsageInteractionAdjust(
                it.workoutId,
                "workout_started",
                "workout_card"
            )

            events.offer(Event.WorkoutStarted(it))
        }
    }
}
