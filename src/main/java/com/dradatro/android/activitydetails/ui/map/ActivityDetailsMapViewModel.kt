/*
 * Holds the map screen's state. load runs the traces use case in viewModelScope and publishes
 * Loaded only on a Success result, so any other result leaves the state at its current value. The
 * activity reads the state through the read-only stateFlow, which starts at Loading.
 */
package com.dradatro.android.activitydetails.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.activitydetails.DefaultActivityDetailsTracker
import com.dradatro.android.activitydetails.core.ActivityDetailsTracker
import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.core.HeartRateTraceItem
import com.dradatro.android.activitydetails.usecase.GetTracesParams
import com.dradatro.android.activitydetails.usecase.GetTracesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ActivityDetailsMapViewModel(
    val getTracesUseCase: GetTracesUseCase,
    tracker: DefaultActivityDetailsTracker
) : ViewModel() {
    /**
     * Exposed as the interface type so callers see only ActivityDetailsTracker's methods.
     */
    val tracker: ActivityDetailsTracker = tracker
    val state = MutableStateFlow<ViewState>(ViewState.Loading)
    val stateFlow: StateFlow<ViewState> = state.asStateFlow()

    /**
     * Each call launches its own coroutine, so with overlapping calls the last successful result
     * to arrive wins.
     */
    fun load(params: GetTracesParams) {
        viewModelScope.launch {
            val result = getTracesUseCase.getTraces(params)
            if (result is GetTracesUseCase.Result.Success) {
                state.value = ViewState.Loaded(result.gpsTrace, result.heartRateTrace)
            }
        }
    }

    /**
     * Being sealed lets the activity's when cover Loading and Loaded without an else branch.
     */
    sealed class ViewState {
        object Loading : ViewState()
        data class Loaded(
            val gpsTrace: List<GpsTraceItem>?,
            val heartRateTrace: List<HeartRateTraceItem>?
        ) :
            ViewState()
    }
}
