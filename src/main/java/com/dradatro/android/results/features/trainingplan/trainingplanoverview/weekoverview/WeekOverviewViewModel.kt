/*
 * Turns the latest training plan status into a week screen. Repo flows are chained from plan
 * status to the latest training week to that week's workout data, and the chain re-runs whenever
 * comeback visibility changes. Each result is combined with the week's completed sessions to build
 * completed and upcoming item lists, which are published as a state. Taps on an upcoming day or on
 * stretching become one-off events carrying a TrainingDaySelectedEvent for the screen to open.
 * Blocking lookups run on the IO dispatcher.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.repo.WeekOverviewRepo
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.repo.WeekOverviewRepoImpl
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases.GetCompletedWeekOverviewItemDataUseCase
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases.GetCompletedWeekOverviewItemDataUseCaseImpl
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases.GetUpcomingWeekItemDataUseCase
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases.GetUpcomingWeekItemDataUseCaseImpl
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases.ShouldShowStretchingUseCase
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases.ShouldShowStretchingUseCaseImpl
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.CompletedItemData
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.UpcomingItemData
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent
import com.dradatro.android.results.util.ResultsUtils
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every collaborator has a default, so the class can be built with no arguments, and callers can
 * pass replacements such as a fixed clock. Auto start defaults to whatever
 * ResultsUtils.isLargeDevice reports for the application.
 */
class WeekOverviewViewModel(
    application: Application = Locator.appContext,
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
    private val repo: WeekOverviewRepo = WeekOverviewRepoImpl(application),
    private val locale: Locale = Locale.getDefault(),
    private val currentUtcTime: () -> Instant = { Instant.now() },
    private val isAutoStartEnabled: Boolean = ResultsUtils.isLargeDevice(application),
    private val getCompletedItemDataUseCase: GetCompletedWeekOverviewItemDataUseCase = GetCompletedWeekOverviewItemDataUseCaseImpl(ioDispatcher),
    private val getUpcomingItemDataUseCase: GetUpcomingWeekItemDataUseCase = GetUpcomingWeekItemDataUseCaseImpl(ioDispatcher),
    private val randomWarmUpWorkoutDataUseCase: RandomWarmUpWorkoutDataUseCase = RandomWarmUpWorkoutDataUseCase(),
    private val standaloneWorkoutDataUseCase: StandaloneWorkoutDataUseCase = StandaloneWorkoutDataUseCase(),
    private val shouldShowStretchingUseCase: ShouldShowStretchingUseCase = ShouldShowStretchingUseCaseImpl(application)
) : ViewModel() {

    // Holds Init until the first week loads. LoadedTrainingWeek is a data class, so a reload that
    // yields equal lists is not re-emitted by the StateFlow.
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Init)
    val viewState: StateFlow<ViewState> = _viewState

    // No replay: an event emitted while nothing collects is dropped. The one extra slot lets a
    // single emit finish without waiting for a slow collector.
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = _events

    init {
        viewModelScope.launch {
            // Each flatMapLatest cancels the previous inner flow when a new upstream value
            // arrives, so only the newest status and week are followed. The week flow's Pair is
            // passed on in swapped order, second then first.
            repo.observeTrainingPlanStatus()
                .flatMapLatest { repo.getLatestTrainingWeekFlow(it) }
                .flatMapLatest { repo.getLatestTrainingPlanWorkoutData(it.second, it.first) }
                .combine(repo.observeComebackVisible()) { info, _ -> info }
                .collect {
                    // The week number is passed as text.
                    val workoutSessions = repo.getCompletedWorkouts(it.trainingWeek.trainingPlanStatusId, it.trainingWeek.week.toString())
                    // Upcoming items need the plan id and workout data as well as the sessions,
                    // while completed items need the clock and the stretching check.
                    val upcoming = getUpcomingItemDataUseCase.invoke(it.trainingPlanId, it.trainingWeek, workoutSessions, it.workoutData, locale)
                    // The clock is read once per load, so all completed items are judged against
                    // the same instant.
                    val completed = getCompletedItemDataUseCase.invoke(it.trainingWeek, shouldShowStretchingUseCase, currentUtcTime.invoke(), workoutSessions)
                    // The state is set before any auto-start event, so the list is already shown
                    // when detail opens.
                    _viewState.value = ViewState.LoadedTrainingWeek(completed, upcoming)

                    // With auto start, the first upcoming day is opened right away
                    if (isAutoStartEnabled && upcoming.isNotEmpty()) {
                        // For example, with upcoming items for days 3 and 4, only day 3 is opened.
                        val itemData = upcoming.first()
                        // Collect handles one emission at a time, so a newer week waits until this
                        // lookup finishes.
                        val daySelectedEvent = withContext(ioDispatcher) {
                            getTrainingDaySelectedEvent(
                                itemData.displayedWorkoutDayNumber,
                                application,
                                itemData.workoutData,
                                it.trainingPlanId
                            )
                        }
                        _events.emit(Event.StartWorkoutDetail(daySelectedEvent))
                    }
                }
        }
    }

    fun onStretchingClicked(trainingDayId: Long) {
        viewModelScope.launch {
            // A null result means no stretching workout is available. In that case the click is
            // ignored and no event is sent.
            val workoutData: StandaloneWorkoutData? = standaloneWorkoutDataUseCase.invoke("stretching")
            workoutData ?: return@launch

            // The event is flagged as completed and tagged with the tapped training day so the
            // detail screen can link it back.
            val daySelectedEvent = WorkoutSelectedEvent.TrainingDaySelectedEvent(workoutData).also {
                it.notes = "stretching"
                it.isCompleted = true
                it.trainingDayId = trainingDayId
            }

            _events.emit(Event.StartStretchingDetail(daySelectedEvent))
        }
    }

    // Same event path as auto start, except that the plan id comes from the item and the context
    // from the caller.
    fun onUpcomingDayClicked(context: Context, itemData: UpcomingItemData) {
        viewModelScope.launch {
            val daySelectedEvent = withContext(ioDispatcher) {
                getTrainingDaySelectedEvent(
                    itemData.displayedWorkoutDayNumber,
                    context,
                    itemData.workoutData,
                    itemData.trainingPlanId
                )
            }
            _events.emit(Event.StartWorkoutDetail(daySelectedEvent))
        }
    }

    // Must run off the main thread, because both the warm-up fetch and the week index lookup
    // block. Both callers wrap it in withContext(ioDispatcher).
    private fun getTrainingDaySelectedEvent(
        displayedDayNumber: Int,
        context: Context,
        workoutData: TrainingPlanWorkoutData,
        trainingPlanId: String
    ): WorkoutSelectedEvent.TrainingDaySelectedEvent {
        return WorkoutSelectedEvent.TrainingDaySelectedEvent((workoutData)).also {
            // blockingGet waits for the warm-up result and rethrows any error it ends with.
            it.scheduledWorkoutData = randomWarmUpWorkoutDataUseCase.invokeRx().blockingGet() as WorkoutData
            it.dayIndex = displayedDayNumber
            // The slot and week indices both derive from the workout's trainingPlanDayId, while
            // dayIndex is the number shown to the user.
            it.slotIndex = workoutData.trainingPlanDayId
            it.weekIndex = TrainingPlan.Row.getTrainingWeekIndex(context, workoutData.trainingPlanDayId, trainingPlanId)
        }
    }

    // Init means nothing has loaded yet, and LoadedTrainingWeek carries both lists of one week.
    sealed class ViewState {
        object Init : ViewState()
        data class LoadedTrainingWeek(
            val completedItemData: List<CompletedItemData>,
            val upcomingItemData: List<UpcomingItemData>
        ) : ViewState()
    }

    // Both events carry the same event type; the subclass tells the screen whether to open workout
    // or stretching detail.
    sealed class Event {
        class StartWorkoutDetail(val daySelectedEvent: WorkoutSelectedEvent.TrainingDaySelectedEvent) : Event()
        class StartStretchingDetail(val daySelectedEvent: WorkoutSelectedEvent.TrainingDaySelectedEvent) : Event()
    }
}
