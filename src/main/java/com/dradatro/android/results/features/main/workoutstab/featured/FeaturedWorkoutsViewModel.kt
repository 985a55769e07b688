/*
 * Exposes the featured-workouts section of the workouts tab as a state stream plus one-shot UI
 * events. On creation it collects the workout list from GetWorkoutListUseCase on the IO dispatcher
 * and maps each emission to a ViewState, starting from Loading. Item and "show more" clicks are
 * turned into Events and reported through both WorkoutTabTracker and CommonTracker. The view is
 * expected to collect state and events separately.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.main.workoutstab.base.GetWorkoutListUseCase
import com.dradatro.android.results.features.main.workoutstab.base.WorkoutListData
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataWithPersonalBestUseCase
import com.dradatro.android.results.features.workout.WorkoutDetailFragment
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class FeaturedWorkoutsViewModel private constructor(
    application: Application,
    commonTracker: CommonTracker,
) : ViewModel() {

    /**
     * The public no-argument constructor pulls the application context and tracker from the
     * Locator and ProjectConfiguration singletons; the private constructor takes them directly.
     */
    constructor() : this(
        Locator.instance.appContext,
        ProjectConfiguration.getInstance().trackingReporter
    )

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io
    private val workoutTabTracker = WorkoutTabTracker(
        context = application,
        tracker = commonTracker,
        ioDispatcher = ioDispatcher
    )
    /**
     * The list is requested for the FeaturedWorkouts section, capped at
     * FEATURED_WORKOUT_COUNT_SHOWN_IN_TAB (4) entries, with locked = true.
     */
    private val getWorkoutListUseCase = GetWorkoutListUseCase(
        personalizedWorkoutSection = PersonalizedWorkoutSection.FeaturedWorkouts,
        workoutLimit = FEATURED_WORKOUT_COUNT_SHOWN_IN_TAB,
        locked = true
    )
    private val anyWorkoutDataWithPersonalBestUseCase = AnyWorkoutDataWithPersonalBestUseCase()

    /**
     * Every interaction reported through this lambda uses the same "workout_tab" category and the
     * application context; only the action name and params vary.
     */
    private val trackingAction: (String, Map<String, String>) -> Unit = { action: String, params: Map<String, String> ->
        commonTracker.trackUsageInteractionWithParams(application, action, "workout_tab", params)
    }

    /**
     * Stays Loading until the list flow emits for the first time.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> = mutableState

    /**
     * There is no replay, so an event emitted while nothing collects is not kept. The single extra
     * buffer slot lets an emit finish without suspending while a subscriber has not yet taken the
     * previous event.
     */
    private val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = mutableEvents

    init {
        viewModelScope.launch(ioDispatcher) {
            getWorkoutListUseCase.observeWorkoutList()
                .map { workoutListData ->
                    when {
                        // The empty check runs before the type checks, so an empty Locked or
                        // Unlocked list both become Empty.
                        workoutListData.workouts.isEmpty() -> ViewState.Empty
                        workoutListData is WorkoutListData.Unlocked -> with(workoutListData) {
                            ViewState.Unlocked(
                                sectionTitle = sectionTitle,
                                workouts = workouts,
                                hasMore = isMoreWorkoutsAvailable,
                            )
                        }
                        // lockContentFromIndex is passed through unchanged as position. The Locked
                        // state otherwise carries the same title, workouts and hasMore fields as
                        // Unlocked.
                        workoutListData is WorkoutListData.Locked -> with(workoutListData) {
                            ViewState.Locked(
                                position = lockContentFromIndex,
                                sectionTitle = sectionTitle,
                                workouts = workouts,
                                hasMore = isMoreWorkoutsAvailable,
                            )
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                .collect { mutableState.value = it }
        }
    }

    /**
     * Locked cards only emit ShowPaywall. Unlocked cards first resolve full workout data, which
     * happens on viewModelScope's default dispatcher rather than ioDispatcher.
     */
    fun onItemClick(item: FeaturedWorkoutsDataCardItem) {
        if (item.isLocked) {
            viewModelScope.launch {
                mutableEvents.emit(Event.ShowPaywall)
            }
        } else {
            viewModelScope.launch {
                // A null result ends the click silently: no event is emitted and nothing is
                // tracked. Any other data type still gets tracked below, even though it maps to no
                // event.
                anyWorkoutDataWithPersonalBestUseCase(item.featuredWorkoutsItemData, showPersonalBest = true)?.let { workoutData ->
                    when (workoutData) {
                        is StandaloneWorkoutData ->
                            Event.ShowWorkoutDetail(
                                workout = workoutData,
                                startAction = FeaturedWorkoutsViewModel.OnStartWorkoutAction(workoutData.workoutId)
                            )
                        is SoldaVikData -> Event.ShowSoldaVikDetail(workoutData)
                        else -> null
                    }?.let { event ->
                        mutableEvents.emit(event)
                    }

                    // Both tracking calls run only after emit returns, and the position argument
                    // is always 1 for this section.
                    workoutTabTracker.trackOpenWorkoutFromCollection(1, workoutData.workoutId, "featured_workout")
                    trackingAction("click.featured_workout_sliding_card", mapOf("ui_workout_id" to workoutData.workoutId))
                }
            }
        }
    }

    /**
     * The tracking call runs after the event is emitted, in the same coroutine.
     */
    fun onShowMoreClicked() {
        viewModelScope.launch {
            mutableEvents.emit(Event.ShowSeeMoreList)
            trackingAction("click.featured_workouts_list_view", mapOf("ui_source" to "workouts_tab"))
        }
    }

    private companion object {
        /**
         * Passed as workoutLimit, so at most this many workouts feed the tab's state.
         */
        const val FEATURED_WORKOUT_COUNT_SHOWN_IN_TAB = 4
    }

    /**
     * These are one-shot navigation signals delivered through events, separate from the persistent
     * ViewState.
     */
    sealed class Event {
        object ShowPaywall : Event()
        object ShowSeeMoreList : Event()
        class ShowWorkoutDetail(val workout: StandaloneWorkoutData, val startAction: OnStartWorkoutAction) : Event()
        class ShowSoldaVikDetail(val soldaVik: SoldaVikData) : Event()
    }

    /**
     * Loading is the initial value; the other three states mirror the empty, unlocked and locked
     * branches of the list mapping.
     */
    sealed class ViewState {
        object Loading : ViewState()
        class Unlocked(val sectionTitle: String, val workouts: List<BaseWorkout>, val hasMore: Boolean) : ViewState()
        class Locked(val position: Int, val sectionTitle: String, val workouts: List<BaseWorkout>, val hasMore: Boolean) : ViewState()
        object Empty : ViewState()
    }

    /**
     * Parcelable, so the action can travel with the detail screen. Only workoutId is stored, and
     * execute reports the start through FeaturedWorkoutTracking.
     */
    @Parcelize
    class OnStartWorkoutAction(private val workoutId: String) : Parcelable, WorkoutDetailFragment.OnStartWorkoutAction {
        override fun execute() {
            FeaturedWorkoutTracking.trackFeaturedWorkoutStarted(workoutId)
        }
    }
}
