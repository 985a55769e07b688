/*
 * Drives the onboarding screen that suggests a plan. On creation it resolves the suggested plan
 * id, loads that plan and publishes it through state. The start and skip actions track the
 * interaction and then emit one-off events through events. Starting emits a quit confirmation
 * instead when the user already has an active plan.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.onboarding.OnboardingWorkoutTracker
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuggestedPlanViewModel(
    private val userRepo: UserRepo
) : AndroidViewModel(RtApplication.getInstance()) {
    sealed class Event {
        data class PlanStarted(val trainingPlanId: String) : Event()
        object ShowPlanQuitConfirmation : Event()
        object PlanSkipped : Event()
    }

    sealed class ViewState {
        data class PlanLoaded(val planData: PlanData) : ViewState()
    }

    private val app: RtApplication = RtApplication.getInstance()
    private val trainingPlanManager: TrainingPlanContentProviderManager = TrainingPlanContentProviderManager
        .getInstance(app)
    private val workoutTracker = OnboardingWorkoutTracker(app)

    private val ioDispatcher = RtDispatchers.io
    val planIdUseCase = SuggestedPlanIdUseCase(userRepo, UserLevelRepo(app), ioDispatcher)

    /**
     * Stays null until the load in init finishes, and stays null for good if no plan matches the
     * id.
     */
    val state = MutableStateFlow<ViewState?>(null)
    /**
     * With no replay, events emitted while nothing collects are dropped; the one-slot buffer lets
     * a single event wait for a slow collector without suspending the emitter.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    init {
        // Both the id lookup and the plan query run off the main thread; when getTrainingPlanById
        // returns null, the second let is skipped and state is left unchanged.
        viewModelScope.launch(ioDispatcher) {
            planIdUseCase()
                .let { trainingPlanManager.getTrainingPlanById(it) }
                ?.let { state.value = ViewState.PlanLoaded(it.toPlanData(getApplication())) }
        }
    }

    fun onStartPlan() {
        viewModelScope.launch(ioDispatcher) {
            if (hasActiveTrainingPlan()) {
                events.emit(Event.ShowPlanQuitConfirmation)
            } else {
                workoutTracker.trackSuggestedPlanUsageInteractionAdjust("training_plan_started")
                // The id is computed again here from current user data, not read from the loaded
                // state.
                events.emit(Event.PlanStarted(planIdUseCase()))
            }
        }
    }

    /**
     * The plan counts as active only when the latest status's state string equals ACTIVE's name; a
     * null status compares as false.
     */
    private suspend fun hasActiveTrainingPlan() = withContext(ioDispatcher) {
        TrainingPlanContentProviderManager.getInstance(getApplication())
            .getLatestTrainingPlanStatus(userRepo.userId())?.state == TrainingPlanState.ACTIVE.toString()
    }

    /**
     * Unlike onStartPlan, this returns the launched Job and skips the active-plan check.
     */
    fun onSkipped() = viewModelScope.launch(ioDispatcher) {
        workoutTracker.trackSuggestedPlanUsageInteractionAdjust("skipped")
        events.emit(Event.PlanSkipped)
    }
}
