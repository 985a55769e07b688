/*
 * Drives a list screen of workouts: in init it builds the list use case and maps each emitted
 * WorkoutListData into a ViewState published through a StateFlow that starts at Loading. A second
 * collection follows connectivity, stores it in isConnected and starts a workout-list sync each
 * time the connection is up. Clicks become one-shot Events on a SharedFlow: workout detail,
 * SoldaVik detail or paywall. Loading and emitting run in viewModelScope, so they stop when the
 * ViewModel is cleared.
 */
package com.dradatro.android.results.features.main.workoutstab.base.seealllist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.main.workoutstab.base.GetWorkoutListUseCase
import com.dradatro.android.results.features.main.workoutstab.base.WorkoutListData
import com.dradatro.android.results.features.main.workoutstab.featured.FeaturedWorkoutTracking
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataWithPersonalBestUseCase
import com.dradatro.android.results.features.workout.WorkoutDetailFragment
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class SeeAllWorkoutViewModel(
    workoutSection: PersonalizedWorkoutSection,
    private val isFeatured: Boolean?,
    showFreeWorkouts: Boolean
) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        object Empty : ViewState()

        class Unlocked(val workouts: List<BaseWorkout>, val title: String) : ViewState()

        /**
         * lockedCount is filled from lockContentFromIndex of WorkoutListData.Locked.
         */
        class Locked(
            val title: String,
            val lockedCount: Int,
            val workouts: List<BaseWorkout>
        ) : ViewState()
    }

    sealed class Event {
        class ShowWorkoutDetail(
            val workoutData: StandaloneWorkoutData,
            val onStartAction: WorkoutDetailFragment.OnStartWorkoutAction
        ) : Event()

        class ShowSoldaVikDetail(val workoutData: SoldaVikData) : Event()
        object ShowPaywall : Event()
    }

    /**
     * Parcelable so it can be handed to WorkoutDetailFragment; when executed it reports a
     * featured-workout start for the stored id.
     */
    @Parcelize
    class OnStartWorkoutAction(
        private val workoutId: String
    ) : WorkoutDetailFragment.OnStartWorkoutAction {
        override fun execute() =
            FeaturedWorkoutTracking.trackFeaturedWorkoutStarted(workoutId)
    }

    private val ioDispatcher: CoroutineDispatcher
    private val workoutDataUseCase: AnyWorkoutDataWithPersonalBestUseCase
    private val trackEvent: (String, Map<String, String>) -> Unit
    private val mutableViewState: MutableStateFlow<ViewState>
    val viewState: StateFlow<ViewState>

    /**
     * Without replay, events emitted while nothing collects are dropped; the one extra buffer slot
     * lets emit return while a collector is still handling the previous event.
     */
    private val mutableEvents = MutableSharedFlow<Event>(
        extraBufferCapacity = 1
    )
    val events: SharedFlow<Event> = mutableEvents
    /**
     * Written only by the connectivity collector below and stays false until its first emission.
     */
    internal var isConnected: Boolean = false

    init {
        val context = Locator.appContext
        val connectivityReceiver = ConnectivityReceiver.connectionStateMonitor(context)
        val getWorkoutListUseCase =
            GetWorkoutListUseCase(workoutSection, locked = showFreeWorkouts)
        val trackingReporter = ProjectConfiguration.getInstance().trackingReporter

        this.ioDispatcher = RtDispatchers.io
        this.workoutDataUseCase = AnyWorkoutDataWithPersonalBestUseCase()
        // Binds the context and PAGE_NAME once, so callers pass only the event name and its
        // properties.
        this.trackEvent =
            { event, properties -> trackingReporter.trackEvent(context, event, PAGE_NAME, properties) }
        this.mutableViewState = MutableStateFlow(ViewState.Loading)
        this.viewState = mutableViewState

        viewModelScope.launch(ioDispatcher) {
            getWorkoutListUseCase.observeWorkoutList()
                .map { workoutList ->
                    when {
                        // Checked first, so an empty list gives Empty whether the data is Locked
                        // or Unlocked.
                        workoutList.workouts.isEmpty() -> ViewState.Empty
                        workoutList is WorkoutListData.Unlocked -> ViewState.Unlocked(
                            workoutList.workouts, workoutList.sectionTitle
                        )
                        workoutList is WorkoutListData.Locked -> ViewState.Locked(
                            workoutList.sectionTitle,
                            workoutList.lockContentFromIndex,
                            workoutList.workouts
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                .collect { mutableViewState.value = it }
        }

            // launchIn uses viewModelScope's own dispatcher, not ioDispatcher; every true emission
            // starts another sync, so a flapping connection triggers repeated syncs.
            connectivityReceiver.sharedConnectivityFlow.onEach {
                isConnected = it
                if (it) {
                    EntitySyncManager.syncWorkoutLists()
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Only Workout and SoldaVik are handled; any other BaseWorkout subtype is ignored.
     */
    fun onWorkoutClicked(workout: BaseWorkout) {
        if (workout is Workout) {
            viewModelScope.launch(ioDispatcher) {
                // A null result emits no detail event, but the featured click below is still
                // tracked.
                workoutDataUseCase(workout, isFeatured)?.let {
                    mutableEvents.emit(Event.ShowWorkoutDetail(it, OnStartWorkoutAction(workout.id)))
                }

                // isFeatured is nullable, so null is treated the same as false here.
                if (isFeatured == true) {
                    trackEvent(
                        "click.featured_workout_from_list",
                        mapOf(
                            "ui_workout_id" to workout.id
                        )
                    )
                }
            }
        } else if (workout is SoldaVik) {
            // Unlike the Workout branch, the result is emitted without a null check and nothing is
            // tracked.
            viewModelScope.launch(ioDispatcher) {
                val workoutData = workoutDataUseCase(workout)
                mutableEvents.emit(Event.ShowSoldaVikDetail(workoutData))
            }
        }
    }

    fun onShowPaywallClicked() {
        viewModelScope.launch(ioDispatcher) {
            // Emitted from a launched coroutine so the click handler never suspends.
            mutableEvents.emit(Event.ShowPaywall)
        }
    }

    private companion object {
        /**
         * Sent as the page name with every event reported through trackEvent.
         */
        const val PAGE_NAME = "workout_tab"
    }
}
