/*
 * Holds the map screen's UI state and its one-off camera and dialog events. The state flow starts
 * from the constructor flags. The view sends trace points and recenter requests in through
 * setTracePoints and recenterMap. Both update the state on viewModelScope and may emit a camera
 * event on eventFlow_, which the view collects through events.
 */
package com.dradatro.android.maps.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.base.model.RtMapType
import com.dradatro.android.maps.presentation.MapTrace
import com.dradatro.android.maps.presentation.MapUiMapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RtMapViewModel(
    val mapTypes: List<RtMapType>,
    val mapUiMapper: MapUiMapper,
    val isLiveTracking: Boolean,
    isPreview: Boolean,
    defaultZoom: Int
) : ViewModel() {
    /**
     * State is changed only by copy here. Since StateFlow skips values equal to the current one,
     * setting an unchanged copy emits nothing.
     */
    data class State(
        val mapType: RtMapType,
        val isPreview: Boolean,
        val isCloseButtonVisible: Boolean,
        val areActionsVisible: Boolean,
        val isCenterMapButtonVisible: Boolean,
        val shouldDisplayPois: Boolean,
        val enableMapInteractions: Boolean,
        val isAppearanceLightStatusBars: Boolean,
        val trace: MapTrace,
        val trackedMarkerPosition: RtLatLng?
    )

    /**
     * Preview mode turns off the close button, actions, POIs and interactions. Start and end
     * markers show only when the map is neither a preview nor live tracking. defaultZoom is the
     * provider's primary trace width; the border trace is 1.6 times as wide.
     */
    val stateFlow = MutableStateFlow(
        State(
            mapType = RtMapType.NORMAL,
            isPreview = isPreview,
            isCloseButtonVisible = !isPreview,
            areActionsVisible = !isPreview,
            isCenterMapButtonVisible = false,
            shouldDisplayPois = !isPreview,
            enableMapInteractions = !isPreview,
            isAppearanceLightStatusBars = true,
            trace = MapTrace(
                color = mapUiMapper.traceColorDefault,
                borderColor = mapUiMapper.traceOutlineColorDefault,
                drawBorder = true,
                drawStartMarker = !isPreview && !isLiveTracking,
                drawEndMarker = !isPreview && !isLiveTracking,
                width = defaultZoom,
                widthWithBorder = (defaultZoom * 1.6f).toInt(),
                zIndex = 1f,
                points = listOf()
            ),
            trackedMarkerPosition = null
        )
    )

    /**
     * Events are commands for a single action, not state: with replay at 0, a collector that
     * subscribes later never sees past events.
     */
    sealed class Event {
        data class MoveCameraToLatLng(
            val animate: Boolean = true,
            val latLng: RtLatLng
        ) : Event()

        data class MoveCameraToLatLngBounds(
            val animate: Boolean,
            val paddingResId: Int,
            val points: List<RtLatLng>
        ) : Event()

        data class ShowMapTypeSelection(
            val availableMapTypes: List<RtMapType>,
            val currentMapType: RtMapType
        ) : Event()
    }

    /**
     * The extra slot lets one emit finish without waiting for a busy collector; with no collector,
     * emitted events are dropped.
     */
    val eventFlow_ = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = eventFlow_.asSharedFlow()

    /**
     * Exposes the same stateFlow, typed as a read-only Flow.
     */
    val state: Flow<State> = stateFlow

    /**
     * Points are set inside a coroutine, so the new state appears after this call returns.
     * Example: going from 0 to 12 points with live tracking off also emits a bounds move without
     * animation, while a later update from 12 to 15 points only changes the state.
     */
    fun setTracePoints(points: List<RtLatLng>) {
        viewModelScope.launch {
            // The old trace is read before the overwrite so the check below compares with the
            // previous points.
            val oldTrace = stateFlow.value.trace
            val newPoints = points

            stateFlow.value = stateFlow.value.copy(trace = stateFlow.value.trace.copy(
                points = newPoints
            ))

            // Zoom to the trace once its first points arrive
            if (oldTrace.points.isEmpty() && newPoints.isNotEmpty() && !isLiveTracking) {
                eventFlow_.emit(Event.MoveCameraToLatLngBounds(
                    paddingResId = mapUiMapper.getTracePadding(preview = stateFlow.value.isPreview),
                    points = newPoints,
                    animate = false
                ))
            }
        }
    }

    /**
     * Hides the center button, then animates the camera. It goes to the tracked marker during live
     * tracking when a position exists. Otherwise it fits the current trace bounds, which also
     * happens if the trace is still empty.
     */
    fun recenterMap() {
        viewModelScope.launch {
            stateFlow.value = stateFlow.value.copy(
                isCenterMapButtonVisible = false
            )
            // A local copy lets the null check smart-cast, since stateFlow.value could change
            // between reads.
            val trackedMarkerPosition_ = stateFlow.value.trackedMarkerPosition
            eventFlow_.emit(
                if (isLiveTracking && trackedMarkerPosition_ != null) {
                    Event.MoveCameraToLatLng(
                        latLng = trackedMarkerPosition_,
                        animate = true
                    )
                } else {
                    Event.MoveCameraToLatLngBounds(
                        paddingResId = mapUiMapper.getTracePadding(
                            preview = stateFlow.value.isPreview
                        ),
                        points = stateFlow.value.trace.points,
                        animate = true
                    )
                }
            )
        }
    }
}
