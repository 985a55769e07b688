/*
 * Drives the plan detail screen through the viewEvents flow: setPlanData stores the plan and
 * announces it twice, first without workouts and then with the first week's workouts. A click then
 * either shows the paywall, asks to reset the active plan or starts the questionnaire.
 * resetTrainingPlan defers the questionnaire until a running sync ends.
 */
package com.dradatro.android.results.features.main.plantab.detail

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.trainingplan.isPlanLocked
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.data.TrainingPlanWorkoutDataUseCaseImpl
import com.dradatro.android.results.mainscreen.ChangeTabEvent
import com.dradatro.android.results.sync.ResultsSyncModule
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Implements () -> Unit so the instance itself is passed as clickListener in SetupDetailView, and
 * a click on the view runs invoke.
 */
class PlanDetailViewModel : ViewModel(), () -> Unit {
    internal val interactor = PlanDetailInteractor()

    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io
    /**
     * Holds only the sync-state subscription from resetTrainingPlan, cleared when that wait ends
     * or in onCleared.
     */
    private val disposables = CompositeDisposable()

    // its JVM setter would clash with setPlanData(data) below
    @VisibleForTesting
    @set:JvmName("setPlanDataValue")
    lateinit var planData: PlanData

    @VisibleForTesting
    var workouts: List<TrainingPlanWorkoutData>? = null

    /**
     * There is no replay, so events emitted while nothing collects are lost; the one extra buffer
     * slot lets tryEmit succeed past a slow collector, and a further pending event is dropped.
     */
    internal val events = MutableSharedFlow<ViewEvents>(extraBufferCapacity = 1)
    val viewEvents: SharedFlow<ViewEvents> = events.asSharedFlow()

    override fun onCleared() {
        disposables.clear()
    }

    sealed class ViewEvents {
        data class SetupDetailView(
            val planData: PlanData,
            val showLockedPlanText: Boolean,
            val workouts: List<TrainingPlanWorkoutData>,
            val clickListener: () -> Unit
        ) : ViewEvents()

        data class StartQuestionnaire(val planData: PlanData) : ViewEvents()
        object TriggerResetOfTrainingPlan : ViewEvents()
        object ShowPaywall : ViewEvents()
        object Close : ViewEvents()
    }

    /**
     * Reads planData first, so setPlanData must have run or the lateinit access throws.
     */
    override fun invoke() {
        Timber.d("planData: $planData")
        viewModelScope.launch(backgroundDispatcher) {
            val hasActivePlan = interactor.hasActivePlan()
            val isLocked = isPlanLocked(
                planData,
                interactor.userRepo
            )

            // Lock wins: a locked plan shows the paywall even when a plan is already active, and
            // the questionnaire starts directly only for an unlocked plan with none active.
            when {
                isLocked -> events.emit(ViewEvents.ShowPaywall)
                hasActivePlan -> events.emit(ViewEvents.TriggerResetOfTrainingPlan)
                else -> startQuestionnaire()
            }
        }
    }

    @VisibleForTesting
    fun startQuestionnaire() {
        // Non-suspending tryEmit lets this run from the main-thread sync callback as well as from
        // the coroutine in invoke.
        events.tryEmit(ViewEvents.StartQuestionnaire(planData))
    }

    fun resetTrainingPlan() {
        EventBus.getDefault().post(ChangeTabEvent(ResultsNavigationItem.PLAN))

        // During a sync, true states are ignored and the first false starts the questionnaire;
        // clearing the disposables ends this subscription, so it fires at most once.
        if (ResultsSyncModule.getInstance().isSyncing) {
            disposables.add(ResultsSyncModule.getInstance().syncState
                .hide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!it) {
                        startQuestionnaire()
                        disposables.clear()
                    }
                })
        } else {
            startQuestionnaire()
        }
    }

    /**
     * Assigned before the coroutine starts, so a click while workouts load already sees this plan.
     */
    fun setPlanData(data: PlanData) {
        planData = data

        viewModelScope.launch(backgroundDispatcher) {
            val showLockedPlanText = isPlanLocked(data, interactor.userRepo)
            // Shows the plan at once with an empty list; the event below repeats it with the
            // loaded workouts.
            events.emit(
                ViewEvents.SetupDetailView(
                    planData = data,
                    showLockedPlanText = showLockedPlanText,
                    workouts = emptyList(),
                    clickListener = this@PlanDetailViewModel
                )
            )

            // Weeks are initialised before week 1 workouts at level 0 are requested; with dayCount
            // 3 the scheduled days are today, tomorrow and the day after.
            workouts = try {
                Completable.fromAction { TrainingPlanModel.trainingPlanModel.initTrainingPlanWeeks(data.id) }
                .andThen(
                    TrainingPlanWorkoutDataUseCaseImpl()
                        .invokeRx(
                            trainingPlanId = data.id,
                            weekNr = 1,
                            level = 0,
                            trainingDaysPerWeek = interactor.dayCount,
                            scheduledDays = (0 until interactor.dayCount).map { daysAdd ->
                                LocalDate.now().plusDays(daysAdd.toLong())
                            }.toList()
                        )
                )
                .await()
            } catch (e: Exception) {
                // On failure no second event follows and workouts keeps its earlier value.
                Timber.e(e, "Loading plan workouts failed")
                return@launch
            }

            events.emit(
                ViewEvents.SetupDetailView(
                    planData = data,
                    showLockedPlanText = showLockedPlanText,
                    workouts = workouts!!,
                    clickListener = this@PlanDetailViewModel
                )
            )
        }
    }
}
