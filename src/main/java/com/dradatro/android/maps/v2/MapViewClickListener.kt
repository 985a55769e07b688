/*
 * Handles clicks on map controls by the type code passed in at construction. Type 0 calls the
 * fragment's mapReadyCallback if one is set. Type 1 asks for the map type selection, passing the
 * available types and the current type. Any other code recenters the map.
 */
package com.dradatro.android.maps.v2

import android.view.View

class MapViewClickListener(
    private val fragment: RtMapFragment2,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.mapReadyCallback?.invoke()
            }

            1 -> {
                val viewModel = fragment.viewModel
                val currentMapType = viewModel.stateFlow.value.mapType
                val availableMapTypes = viewModel.mapTypes
                // tryEmit does not suspend, so the event is lost when no collector is active or
                // the one buffer slot is full.
                viewModel.eventFlow_.tryEmit(
                    RtMapViewModel.Event.ShowMapTypeSelection(
                        availableMapTypes = availableMapTypes,
                        currentMapType = currentMapType
                    )
                )
            }

            else -> {
                val viewModel = fragment.viewModel
                viewModel.recenterMap()
            }
        }
    }
}
