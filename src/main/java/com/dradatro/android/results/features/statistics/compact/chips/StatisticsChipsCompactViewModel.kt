/*
 * Keeps a compact statistics section's state in step with the user's workout count, which is
 * collected on a background dispatcher. The state stays null until the first count arrives. As a
 * lifecycle observer, it emits a progress-tab filter-select tracking source on start and clears it
 * with null on stop. A show-more click first records a feature interaction, then emits an event to
 * open the detail page.
 */
package com.dradatro.android.results.features.statistics.compact.chips

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.statistics.StatisticsRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StatisticsChipsCompactViewModel : ViewModel(), DefaultLifecycleObserver {

    private val repository = StatisticsRepo()

    private val tracker = AdjustTracker.getInstance()

    private val dispatcher: CoroutineDispatcher = RtDispatchers.background

    /**
     * The one-slot buffer lets tryEmit in onStart and onStop succeed without suspending; if the
     * slot is already full, tryEmit returns false and that event is dropped.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    val state = MutableStateFlow<ViewState?>(null)

    init {
        viewModelScope.launch(dispatcher) {
            // Any count above zero maps to Normal, so 3 gives Normal and 0 gives Empty.
            repository.contentProviderManager.getWorkoutCountFlow(repository.userId).collect { sessionCount ->
                state.value = if (sessionCount > 0) ViewState.Normal else ViewState.Empty
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        events.tryEmit(Event.FilterSelectTrackingChanged(StatisticsFilterSelectTracking.SOURCE_PROGRESS_TAB))
    }

    override fun onStop(owner: LifecycleOwner) {
        events.tryEmit(Event.FilterSelectTrackingChanged(null))
    }

    fun onShowMoreClicked() {
        viewModelScope.launch {
            tracker.trackFeatureInteraction(ADJUST_CUSTOM_EVENT_FEATURE_NAME, ADJUST_CUSTOM_EVENT_ACTION)
            // Unlike tryEmit, emit suspends while the buffer is full instead of dropping the
            // event.
            events.emit(Event.OpenStatisticDetailPage)
        }
    }

    sealed class Event {
        class FilterSelectTrackingChanged(val filterSelectTracking: StatisticsFilterSelectTracking?) : Event()
        object OpenStatisticDetailPage : Event()
    }

    sealed class ViewState {
        object Empty : ViewState()
        object Normal : ViewState()
    }

    companion object {
        const val ADJUST_CUSTOM_EVENT_FEATURE_NAME = "Statistics Page"
        const val ADJUST_CUSTOM_EVENT_ACTION = "view"
    }
}
