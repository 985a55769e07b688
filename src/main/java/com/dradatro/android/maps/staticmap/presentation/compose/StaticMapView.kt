/*
 * Shows a full-size static map bitmap driven by the view model's state and reports results to the
 * caller through onEvent. Unset leaves the box empty. Error draws nothing and only emits
 * ImageLoadingError. Loaded draws the bitmap, emits ImageLoaded and emits Click on taps.
 */
package com.dradatro.android.maps.staticmap.presentation.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import com.dradatro.android.maps.staticmap.presentation.StaticMapState
import com.dradatro.android.maps.staticmap.presentation.StaticMapViewModel
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
fun StaticMapView(
    staticMapViewModel: StaticMapViewModel,
    onEvent: (StaticMapViewEvent) -> Unit = {}
) {
    val state by staticMapViewModel.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        when (state) {
            StaticMapState.Unset -> Unit
            is StaticMapState.Error -> {
                // Runs as an effect keyed on the state, so it fires once per new error state.
                LaunchedEffect(state) {
                    onEvent(StaticMapViewEvent.ImageLoadingError)
                }
            }
            is StaticMapState.Loaded ->{
                // Keyed on the state like the error branch, so recomposing with the same loaded
                // state does not report ImageLoaded again.
                LaunchedEffect(state) {
                    onEvent(StaticMapViewEvent.ImageLoaded)
                }
                // The explicit cast is needed because state is a delegated property, which Kotlin
                // cannot smart-cast inside the when branch.
                val content = state as StaticMapState.Loaded
                RtImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            onEvent(StaticMapViewEvent.Click)
                        },
                    imageContent = RtImageContent.Bitmap(content.bitmap)
                )
            }
        }
    }
}
