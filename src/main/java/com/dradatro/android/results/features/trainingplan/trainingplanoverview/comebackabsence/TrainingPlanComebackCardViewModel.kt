/*
 * Drives a training plan comeback card. It watches the plan status and the latest training week,
 * publishes whether the card and its lower-level option are visible, and handles the card's
 * buttons. Data flows from the model's observables through a combine into viewState. The combine
 * lambda caches planStatus and tpWeek in mutable fields, which the click handlers later read with
 * !!. Those handlers therefore expect at least one combined emission to have happened. One-off UI
 * actions go out through events.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.ResetPlanUseCase
import com.dradatro.android.results.features.trainingplan.UpdateTrainingPlanLevelUseCase
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanSync
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import java.time.LocalDate

class TrainingPlanComebackCardViewModel(
) : AndroidViewModel(Locator.appContext) {

  private val ioDispatcher = RtDispatchers.io
  private val model = TrainingPlanModel.trainingPlanModel
  private val updatePlanLevelUseCase = UpdateTrainingPlanLevelUseCase(model)
  private val resetPlanUseCase = ResetPlanUseCase(model, ioDispatcher)

  private val workoutSessionManager: CoWorkoutSessionContentProviderManager = CoWorkoutSessionContentProviderManager(getApplication())
  private val userRepo: UserRepo = UserServiceLocator.getUserRepo()
  private val settings = TrainingPlanComebackCardSettings(userRepo, ioDispatcher)

  private val tracker = TrainingPlanComebackTracker()

  private val trainingPlanSync: TrainingPlanSync = Locator.trainingPlanLocator.sync

  private val _viewState = MutableStateFlow<ViewState>(ViewState.Init)
  val viewState: MutableStateFlow<ViewState> = _viewState

  private val _events = MutableSharedFlow<Event>()
  val events: SharedFlow<Event> = _events


  /**
   * Null until the first combined emission; shouldShowCard returns false while either is null.
   */
  var planStatus: TrainingPlanStatus.Row? = null
  var tpWeek: TrainingWeek.Row? = null

  init {
    viewModelScope.launch(ioDispatcher) {
      // Status updates whose state is not the ACTIVE string are dropped, so viewState keeps its
      // last value rather than hiding the card. Combine emits only after both sources have
      // produced a value, then again on every new value from either.
      model.observeTrainingPlanStatus()
          .asFlow()
          .filter { it.toNullable()?.state == TrainingPlanState.ACTIVE.toString() }
          .combine(model.getLatestTrainingWeekForCurrentStatus().asFlow()) { planStatusOptional, tpWeekOptional ->
            planStatus = planStatusOptional.toNullable()
            tpWeek = tpWeekOptional.toNullable()

            // The lower-level option shows only for a week whose level is above zero, so level 0
            // hides it.
            ViewState.Success(
                isCardVisible = shouldShowCard(),
                isLowerLevelVisible = tpWeek != null && tpWeek!!.level > 0
            )
          }
          .collect { _viewState.value = it }
    }
  }

  /**
   * Suspends for the workout lookup and the dismissed-flag read, and runs inside the combine on
   * the io dispatcher.
   */
  suspend fun shouldShowCard(): Boolean {
    if (planStatus == null || tpWeek == null)
      return false

    val lastWorkout = workoutSessionManager.getLastWorkoutForPlanWeek(
        userRepo.userId().toString(),
        planStatus!!.resourceId, tpWeek!!.week.toString()
    )
    // With no workout logged for this week, the week's start counts as the last interaction. The
    // card shows only if that date is strictly before one week ago. For example, 8 days ago shows
    // it, while exactly 7 days ago does not.
    val lastTimestamp = lastWorkout?.startTimestamp ?: tpWeek!!.startTimestamp
    // if plan is completed or card is dismissed -> false
    val isCompleted = tpWeek!!.completedDays >= tpWeek!!.plannedDays
    val isDismissed = settings.isCardDismissed(getApplication())

    // False if plan is completed or card is dismissed
    if (isDismissed || isCompleted)
      return false

    // currentDate.minus(1, WEEKS) is bigger then the last interaction timestamp
    return lastTimestamp.epochMillisToLocalDate().isBefore(LocalDate.now().minusWeeks(1))
  }

  fun onCloseClicked() {
    viewModelScope.launch {
      settings.setCardDismissed(getApplication(), true)
    }
  }

  fun onLevelDownClicked() {
    viewModelScope.launch {
      // The adaptation is tracked, then the level is updated and synced, then the animation is
      // requested for the cached week. Marking the card dismissed last keeps it hidden on later
      // checks.
      tracker.sendAdaptationEvent(
          planStatus!!.trainingPlanId,
          tpWeek!!,
          TrainingPlanComebackTracker.AdaptationType.LevelDown
      )
      updatePlanLevelUseCase("hard")
      trainingPlanSync.syncTrainingPlan(4)
      _events.emit(Event.ShowTrainingPlanAnimation(tpWeek!!.week))
      settings.setCardDismissed(getApplication(), true)
    }
  }

  fun onRestartPlanClicked() {
    viewModelScope.launch {
      // Only asks for confirmation; the reset itself happens in onRestartConfirmation.
      _events.emit(Event.ShowRestartDialog)
    }
  }

  fun onRestartConfirmation() {
    viewModelScope.launch {
      tracker.sendAdaptationEvent(
          planStatus!!.trainingPlanId,
          tpWeek!!,
          TrainingPlanComebackTracker.AdaptationType.RestartPlan
      )
      val planId = resetPlanUseCase.resetPlan()
      // A null id from resetPlan is reported as an error. Otherwise the new id lets the UI start
      // plan setup.
      if(planId == null)
        _events.emit(Event.ErrorResetPlan)
      else
        _events.emit(Event.StartPlanSetup(planId))
    }
  }

}
