/*
 * Lets the user edit which days of the current training-plan week hold workouts. On creation it
 * loads the active plan status and current week on the IO dispatcher, turns scheduled, unavailable
 * and completed days into day offsets from the week's start date, and publishes an edit view
 * state. buildViewState recomputes that state from the inherited fields, and save turns the
 * selected offsets back into dates for the repository before emitting Finish.
 */
package com.dradatro.android.results.features.trainingplan.obretro.edit

import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroRepo
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroRepoImpl
import com.dradatro.android.results.features.trainingplan.obretro.edit.usecases.GetCompletedTrainingPlanWorkoutOffsetsUseCase
import com.dradatro.android.results.features.trainingplan.obretro.edit.usecases.GetDisabledWeekDaysUseCase
import com.dradatro.android.results.features.trainingplan.obretro.edit.usecases.GetScheduledWorkoutsPerTrainingWeekUseCase
import com.dradatro.android.results.features.trainingplan.obretro.edit.usecases.GetTrainingWeekMinWorkoutCountViolationUseCase
import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.BaseObreTroViewModel
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class WeekEditViewModel(planId: String) : BaseObreTroViewModel() {

    private val userId = UserServiceLocator.get().id().toString()
    private val repository: ObreTroRepo = ObreTroRepoImpl()
    private val workoutSessionManager = CoWorkoutSessionContentProviderManager(Locator.instance.appContext)
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    init {
        viewModelScope.launch(dispatcher) {
            trainingPlanStatus = repository.getActiveTrainingPlanStatus()
            trainingWeek = repository.getCurrentTrainingPlanWeek(trainingPlanStatus)
            val week = trainingWeek
            // A missing active plan or current week leaves nothing to edit, so the screen gets
            // Error and no other fields are loaded.
            if (trainingPlanStatus == null || week == null) {
                viewState.emit(ViewState.Error)
            } else {
                minMaxNumberOfWorkouts = repository.getRangeOfDays(planId, week)
                // This must run before buildViewState, because it seeds selectedDayIndices with
                // the current schedule, which ctaEnabled later compares against.
                week.setDisabledDays()
                // trainingPlanStatus is a mutable property, so the null check above does not
                // smart-cast it; that check is what the non-null assertion relies on.
                week.setUnselectableDays(trainingPlanStatus!!)
                week.setCompletedDays()
                viewState.value = buildViewState()
            }
        }
    }

    /**
     * Stores completed workouts as offsets from the week start, so a week starting Monday with a
     * workout done on Wednesday yields 2. Period.days is only the day component, which equals the
     * full gap within a single week.
     */
    private suspend fun TrainingWeek.Row.setCompletedDays() {
        val completedSessions = workoutSessionManager.getCompletedWorkoutsForPlanWeek(this@WeekEditViewModel.userId, trainingPlanStatusId, week.toString())
        val completedWeekActivities = GetCompletedTrainingPlanWorkoutOffsetsUseCase(this, completedSessions)
        val startDate = completedWeekActivities.week!!.startTimestamp.epochMillisToLocalDate()
        scheduledDayIndices = completedWeekActivities.completedWeekWorkouts.map { row ->
            startDate.until(row.startTimestamp.epochMillisToLocalDate()).days
        }.toMutableList()
    }

    private suspend fun TrainingWeek.Row.setUnselectableDays(trainingPlanStatus: TrainingPlanStatus.Row) {
        // The use case works out which offsets can't be picked from the repository, plan status
        // and this week; the result feeds disabledDayIndicies in the view state.
        unselectableDayIndices = GetDisabledWeekDaysUseCase(repository, trainingPlanStatus, this).getDisabledWeekDays()
    }

    private suspend fun TrainingWeek.Row.setDisabledDays() {
        val startDate = startTimestamp.epochMillisToLocalDate()
        // Maps each scheduled date to its offset, so a Monday start with workouts on Tuesday and
        // Friday gives [1, 4].
        disabledDayIndices = getScheduleDates().map { startDate.until(it).days }
        selectedDayIndices = disabledDayIndices
    }

    override fun buildViewState(): ViewState {
        val status = trainingPlanStatus
        val week = trainingWeek
        if (status == null || week == null) {
            return ViewState.Error
        }
        // Checks the current selection against the range's lower bound, which blocks the call to
        // action.
        val isMinDaysViolated = GetTrainingWeekMinWorkoutCountViolationUseCase.isMinWorkoutCountViolated(
            selectedDayIndices,
            week,
            minMaxNumberOfWorkouts.first
        )
        return ViewState.EditSuccess(
            trainingWeekNumber = week.week.toInt(),
            weekStartDate = week.startTimestamp.epochMillisToLocalDate(),
            selectedIndices = selectedDayIndices,
            disabledDayIndicies = unselectableDayIndices,
            minNumberOfWorkouts = minMaxNumberOfWorkouts.first,
            maxNumberOfWorkouts = minMaxNumberOfWorkouts.last,
            ctaEnabled = !isMinDaysViolated && selectedDayIndices != disabledDayIndices
        )
    }

    override fun save() {
        viewModelScope.launch(dispatcher) {
            val week = trainingWeek
            if (week == null) {
                viewState.emit(ViewState.Error)
                return@launch
            }

            val startDate = week.startTimestamp.epochMillisToLocalDate()
            // Merges the user's selection with the offsets of already completed workouts to get
            // the offsets to schedule.
            val newWorkoutIndices = GetScheduledWorkoutsPerTrainingWeekUseCase
                .getScheduledWorkouts(selectedDayIndices, scheduledDayIndices)

            // Offset 3 from a Monday start becomes that Thursday.
            val dates = newWorkoutIndices.map { startDate.plusDays(it.toLong()) }
            repository.updateTrainingPlanWeek(week, ArrayList(dates))
            // Finish is emitted only after the repository update returns.
            viewEvents.emit(ViewEvent.Finish)
        }
    }
}
