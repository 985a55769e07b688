/*
 * Loads a suggested workout on the given dispatcher when constructed, stores it, and posts a
 * Normal view state built from localized strings. The screen view is tracked right away, without
 * waiting for the load. Each click handler marks the questionnaire repo finished, tracks an action
 * tagged "workout_card" and emits an event through a one-slot broadcast channel exposed as a Flow.
 * Card and start clicks do nothing until a workout has loaded, while skip acts even without one.
 */
package com.dradatro.android.results.features.onboarding.workoutcardonboarding

import android.app.Application

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.onboarding.videohookonboarding.OnboardingWorkoutTracker
import com.dradatro.android.results.features.questionnaire.repo.QuestionnaireScreenRepo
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

class WorkoutCardViewModel constructor(
    application: Application,
    getSuggestedWorkoutUseCase: GetSuggestedWorkoutUseCase = GetSuggestedWorkoutUseCase(application),
    formatter: WorkoutCardFormatter = WorkoutCardFormatter(application),
    private val tracker: OnboardingWorkoutTracker = OnboardingWorkoutTracker(application),
    private val repo: QuestionnaireScreenRepo = QuestionnaireScreenRepo(),
    dispatcher: CoroutineDispatcher = RtDispatchers.background
) : ViewModel() {

    /**
     * Filled from the background coroutine, so it stays empty if no suggested workout is found.
     */
    private val viewState = MutableLiveData<ViewState>()

    /**
     * Each asFlow call opens its own subscription once collected, so only collectors active when
     * an event is offered receive it.
     */
    private val events: BroadcastChannel<Event> = BroadcastChannel(1)

    /**
     * Null until the use case returns a workout; the card and start handlers check it before doing
     * anything.
     */
    private var selectedWorkout: StandaloneWorkoutData? = null

    init {
        viewModelScope.launch(dispatcher) {
            // A null result posts no state and leaves selectedWorkout null, so the screen gets no
            // content and only skip has an effect.
            getSuggestedWorkoutUseCase.execute()?.let {
                selectedWorkout = it
                // postValue is used because this runs on the background dispatcher, where
                // LiveData.setValue would throw.
                viewState.postValue(
                    ViewState.Normal(
                        greeting = formatter.context.getString(R.string.onboarding_workout_greeting).toUpperCase(Locale.getDefault()),
                        imageRes = it.toDrawableResource(formatter.context),
                        cardTeaser = formatter.context.getString(R.string.workout_tab_suggested_workout_title),
                        cardHeader = it.workoutName,
                        cardDetailsText = formatter.context.getString(R.string.workout_tab_suggested_workout_cta_details),
                        mediumBody = formatter.context.getString(R.string.onboarding_workout_medium_body),
                        contentList = formatter.buildItems(
                            from = it.durationFrom,
                            to = it.durationTo
                        ),
                        startWorkoutText = formatter.context.getString(R.string.start_workout).toUpperCase(Locale.getDefault()),
                        skipWorkoutText = formatter.context.getString(R.string.onboarding_workout_skip_workout_option).toUpperCase(Locale.getDefault())
                    )
                )
            }
        }
        // Runs directly after launching the load, so it does not depend on the load finishing or
        // succeeding.
        tracker.trackScreenView()
    }

    fun getViewState(): LiveData<ViewState> = viewState
    fun getEventFlow(): Flow<Event> = events.asFlow()

    /**
     * Emits the same WorkoutStarted event as the start button but tracks the action as
     * "workout_details".
     */
    fun onWorkoutCardClicked() {
        selectedWorkout?.let {
            repo.markFinished()
            tracker.trackWorkoutAction(it.workoutId, "workout_details", TRACKING_IMPLEMENTATION_NAME)
            events.offer(Event.WorkoutStarted(it))
        }
    }

    /**
     * Marks the repo finished and emits WorkoutSkipped even when no workout loaded; tracking
     * happens only when one did.
     */
    fun onSkipClicked() {
        repo.markFinished()
        selectedWorkout?.let { tracker.trackWorkoutAction(it.workoutId, "skipped", TRACKING_IMPLEMENTATION_NAME) }
        events.offer(Event.WorkoutSkipped)
    }

    fun onStartWorkoutClicked() {
        selectedWorkout?.let {
            repo.markFinished()
            tracker.trackWorkoutAction(it.workoutId, "workout_started", TRACKING_IMPLEMENTATION_NAME)
            events.offer(Event.WorkoutStarted(it))
        }
    }

    sealed class Event {
        object WorkoutSkipped : Event()
        /**
         * Nullable, although every handler in this class passes the loaded, non-null workout.
         */
        data class WorkoutStarted(val workoutData: StandaloneWorkoutData?) : Event()
    }

    sealed class ViewState {
        data class Normal(
            val greeting: String?,
            @DrawableRes val imageRes: Int,
            val cardTeaser: String?,
            val cardHeader: String?,
            val cardDetailsText: String?,
            val mediumBody: String?,
            val contentList: List<IconListItem>?,
            val startWorkoutText: String?,
            val skipWorkoutText: String?
        ) : ViewState()
    }

    private companion object {
        /**
         * Sent as the implementation name with every tracked workout action from this screen.
         */
        private const val TRACKING_IMPLEMENTATION_NAME = "workout_card"
    }
}
