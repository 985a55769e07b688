/*
 * Turns a stream of featured workouts and the user's premium status into one view state, and turns
 * workout taps into tracking calls or a one-shot navigation event. The init block starts two
 * collectors in viewModelScope: one combines the use case's list with the premium flow and writes
 * Premium, NonPremium or NetworkError into a StateFlow that starts as Loading. The other records
 * connectivity and asks the entity sync to refresh workout lists each time the device comes
 * online. A click branches on whether a uiSource was given: without one only tracking runs, and
 * with one a ShowWorkoutDetail event carries a parcelable start action.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.WorkoutDetailFragment
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * Every dependency except useCase has a default from a global locator. The default trackEvent
 * reports under the "workout_tab" category, and passing another lambda replaces that reporting.
 */
class FeaturedWorkoutsViewModel(
    application: Application = Locator.instance.application(),
    monitor: ConnectivityReceiver = ConnectionStateMonitor(application),
    tracker: CommonTracker = ProjectConfiguration.getInstance().trackingReporter,
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background,
    private val workoutTracker: WorkoutTabTracker = WorkoutTabTracker(application, tracker, dispatcher),
    private val userRepo: UserRepo = UserServiceLocator.userRepo(),
    useCase: GetFeaturedWorkoutsUseCase,
    private val trackEvent: (event: String, payload: Map<String, String>) -> Unit = { event, payload ->
        tracker.trackAdjustUsageInteractionEvent(
            application, event, "workout_tab", payload
        )
    },
    private val uiSource: FeaturedWorkoutTracking.UiSource? = null
) : ViewModel() {

    // Stays Loading until the first combined emission, and each later emission replaces it.
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState: StateFlow<ViewState> = _viewState

    // With a free buffer slot, tryEmit succeeds without suspending. Because replay is zero, an
    // event emitted while no collector is attached is not kept.
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = _events

    // Overwritten on every combined emission before the state is built from it.
    var workouts = emptyList<FeaturedWorkoutsItemData>()
    // False until the monitor first emits, then mirrors the latest value.
    var isOnline = false

    init {
        viewModelScope.launch(dispatcher) {
            // combine reruns the lambda whenever either the list or the premium flow emits, so a
            // premium change rebuilds the state with the same list.
            useCase()
                .combine(userRepo.isPremium.asFlow()) { items, isPremium ->
                    workouts = items
                    // An empty list counts as a network error: a use case emitting [] gives
                    // NetworkError, not an empty Premium state.
                    when {
                        items.isNotEmpty() -> {
                            // Sent only when a uiSource was given, and again on every non-empty
                            // emission, not only the first.
                            uiSource?.let { uiSource ->
                                trackEvent(
                                    ACTION_FEATURED_WORKOUTS_LIST_VIEW,
                                    mapOf(PAYLOAD_KEY_UI_SOURCE to uiSource.trackingName)
                                )
                            }
                            when {
                                // Reads the repo's current value through invoke instead of the
                                // combined isPremium argument.
                                userRepo.isPremium.invoke() -> ViewState.Premium(workouts)
                                else -> ViewState.NonPremium(workouts)
                            }
                        }
                        else -> ViewState.NetworkError
                    }
                }
                .collect { _viewState.value = it }
        }

        // Collected on viewModelScope's own dispatcher, not the injected one, and cancelled when
        // the view model is cleared.
        monitor.connectivityChange().onEach { isOnline ->
            this.isOnline = isOnline
            when {
                // Only online values trigger a sync, so every offline-to-online change starts
                // another one.
                isOnline -> EntitySyncManager.syncWorkoutLists()
            }
        }.launchIn(viewModelScope)
    }

    fun onFeaturedWorkoutClicked(workout: StandaloneWorkoutData) {
        // With no uiSource, nothing is emitted on events, so this path only tracks the tap.
        if (uiSource == null) {
            val workoutId = workout.workoutId
            // Runs on the caller's thread, while trackEvent below is moved onto the dispatcher.
            workoutTracker.trackOpenFeaturedWorkoutDetails(workoutId)
            viewModelScope.launch(dispatcher) {
                trackEvent(
                    ACTION_FEATURED_WORKOUT_SLIDER_CLICK,
                    mapOf(PAYLOAD_KEY_UI_WORKOUT_ID to workout.workoutId)
                )
            }
        } else {
            // The result of tryEmit is ignored, so a click made while the buffer is full is lost.
            _events.tryEmit(
                Event.ShowWorkoutDetail(
                    workout = workout,
                    action = FeaturedWorkoutsViewModel.OnStartWorkoutAction(workout.workoutId)
                )
            )
            viewModelScope.launch(dispatcher) {
                trackEvent(
                    ACTION_FEATURED_WORKOUTS_LIST_ITEM_CLICK,
                    mapOf(PAYLOAD_KEY_UI_WORKOUT_ID to workout.workoutId)
                )
            }
        }
    }

    sealed class ViewState {
        object Loading : ViewState()
        object NetworkError : ViewState()
        class Premium(val items: List<FeaturedWorkoutsItemData>) : ViewState()
        class NonPremium(val items: List<FeaturedWorkoutsItemData>) : ViewState()
    }

    sealed class Event {
        object ShowPaywall : Event()
        class ShowWorkoutDetail(
            val workout: StandaloneWorkoutData,
            val action: WorkoutDetailFragment.OnStartWorkoutAction
        ) : Event()
    }

    // Only the workout id is written to the parcel, and CREATOR reads it back, so no other state
    // survives parcelling.
    class OnStartWorkoutAction(private val workoutId: String) :
        WorkoutDetailFragment.OnStartWorkoutAction {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(workoutId)
        }

        /**
         * Fetches the tracker and application from global lookups because an instance rebuilt from
         * a parcel holds nothing but the id.
         */
        override fun execute() {
            val tracker = ProjectConfiguration.getInstance().trackingReporter
            val application = Locator.instance.application()
            tracker.trackAdjustUsageInteractionEvent(
                application,
                ACTION_FEATURED_WORKOUT_STARTED,
                "workout_tab",
                Collections.singletonMap(PAYLOAD_KEY_UI_WORKOUT_ID, workoutId)
            )
        }

        companion object CREATOR : Parcelable.Creator<OnStartWorkoutAction> {
            override fun createFromParcel(parcel: Parcel): OnStartWorkoutAction {
                // The !! throws if the parcel holds a null string. Parcels written by
                // writeToParcel above always hold a non-null id.
                return OnStartWorkoutAction(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OnStartWorkoutAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * These event names and payload keys are shared by the view model and the parcelable
         * action so that both report with the same keys.
         */
        const val ACTION_FEATURED_WORKOUTS_LIST_VIEW = "click.featured_workouts_list_view"
        const val ACTION_FEATURED_WORKOUT_SLIDER_CLICK = "click.featured_workout_sliding_card"
        const val ACTION_FEATURED_WORKOUTS_LIST_ITEM_CLICK = "click.featured_workout_from_list"
        const val ACTION_FEATURED_WORKOUT_STARTED = "click.featured_workout_started"
        const val PAYLOAD_KEY_UI_WORKOUT_ID = "ui_workout_id"
        const val PAYLOAD_KEY_UI_SOURCE = "ui_source"
    }
}
