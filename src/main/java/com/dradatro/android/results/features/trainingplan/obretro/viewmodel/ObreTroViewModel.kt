/*
 * Sets up a training-plan week: on creation it loads the active plan status, the current week,
 * whether a cardio goal is available and the allowed workout-day range on the IO dispatcher, then
 * publishes a SetupSuccess state. save() ignores an empty day selection; otherwise it starts the
 * week through the repo. When a week comes back, finishSetupForWeek stores cardio settings,
 * switches to the plan tab, tracks the start and emits a finish event. buildViewState reads the
 * loaded fields, so it is only meaningful once init's loads have run.
 */
package com.dradatro.android.results.features.trainingplan.obretro.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroRepo
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroRepoImpl
import com.dradatro.android.results.features.trainingplan.obretro.tracking.ObreTroScreenTracker
import com.dradatro.android.results.mainscreen.ChangeTabEvent
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ObreTroViewModel(private val planId: String) : BaseObreTroViewModel() {

    private val repo: ObreTroRepo = ObreTroRepoImpl()
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
    private val eventBus = EventBus.getDefault()
    private val tracker = ObreTroScreenTracker(planId, UserServiceLocator.getUserRepo3().userId())

    private var week: TrainingWeek.Row? = null

    private var isSetupDone = false

    /**
     * The casts always succeed because repo is created as ObreTroRepoImpl just above, and
     * property initializers run in declaration order, so repo exists by now.
     */
    private var durationEnabled = (repo as ObreTroRepoImpl).cardioEnabled
    internal var duration = (repo as ObreTroRepoImpl).cardioTargetDuration

    init {
        viewModelScope.launch(dispatcher) {

            trainingPlanStatus = repo.getActiveTrainingPlanStatus()
            // The week lookup takes the status fetched just before, so these two calls must stay
            // in this order.
            week = repo.getCurrentTrainingPlanWeek(trainingPlanStatus)

            isSetupDone = repo.hasPlanCardioGoal(planId)
            minMaxNumberOfWorkouts = repo.getRangeOfDays(planId, week)
            viewState.value = buildViewState()
        }
    }

    /**
     * With a range of 3..5, two selected days give ctaEnabled false and three give true.
     */
    override fun buildViewState() = ViewState.SetupSuccess(
        trainingWeekNumber = repo.countWorkoutDays(trainingPlanStatus, week),
        cardioGoalEnabled = durationEnabled,
        cardioGoalDuration = duration,
        cardioGoalAvailable = isSetupDone,
        minNumberOfWorkouts = minMaxNumberOfWorkouts.first,
        maxNumberOfWorkouts = minMaxNumberOfWorkouts.last,
        ctaEnabled = selectedDayIndices.size >= minMaxNumberOfWorkouts.first
    )

    override fun save() {
        // With no selected dates, nothing is launched, so nothing is saved or emitted.
        if (getSelectedDates().isEmpty()) {
            return
        }

        viewModelScope.launch(dispatcher) {
            // A disabled cardio target is saved as 0 minutes; an enabled 30-minute target is saved
            // as 30.
            val durationInMinutes = if (durationEnabled) duration.inWholeMinutes.toInt() else 0
            val newWeek = repo.startTrainingPlanWeek(
                planStatus = trainingPlanStatus!!,
                week = week,
                weekDays = ArrayList(getSelectedDates()),
                nextWeekNumber = durationInMinutes,
                weekLength = week?.level,
            ) ?: return@launch
            finishSetupForWeek(newWeek.week.toInt())
        }
    }

    suspend fun finishSetupForWeek(weekNum: Int) {
        // This stores the real duration together with the enabled flag, while save passes 0 when
        // cardio is disabled.
        repo.saveCardioSettings(duration.inWholeMinutes.toInt(), durationEnabled)
        eventBus.post(ChangeTabEvent(ResultsNavigationItem.PLAN))
        val indices = selectedDayIndices
        val workoutDays = repo.countWorkoutDays(trainingPlanStatus, week)
        tracker.trackWeekStart(workoutDays, indices)

        viewEvents.emit(ViewEvent.FinishAndStartOverview(weekNum))
    }
}
