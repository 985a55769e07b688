/*
 * Holds the GPS trace for the preview map as a read-only StateFlow and fills it from
 * GetTracesUseCase. loadTrace runs the use case in viewModelScope, so the request is cancelled
 * when the view model is cleared, and only a Success result replaces the list.
 */
package com.dradatro.android.activitydetails.modules.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.usecase.GetTracesParams
import com.dradatro.android.activitydetails.usecase.GetTracesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ActivityDetailsPreviewMapViewModel(
    private val getTracesUseCase: GetTracesUseCase
) : ViewModel() {

    /**
     * Starts as an empty list rather than null, so collectors first receive an empty trace.
     */
    private val mutableTraces = MutableStateFlow<List<GpsTraceItem>?>(emptyList())
    internal val traces = mutableTraces.asStateFlow()

    internal fun loadTrace(getTracesParams: GetTracesParams) {
        // Each call launches its own request, so results from overlapping calls are written in the
        // order they complete.
        viewModelScope.launch {
            when (val result = getTracesUseCase.getTraces(getTracesParams)) {
                is GetTracesUseCase.Result.Success -> {
                    mutableTraces.value = result.gpsTrace
                }
                // On error the current trace is kept
                is GetTracesUseCase.Result.Error -> {}
            }
        }
    }

}
