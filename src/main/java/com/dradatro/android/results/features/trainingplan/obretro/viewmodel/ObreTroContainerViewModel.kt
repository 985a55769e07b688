/*
 * Holds the container screen's week number, CTA-enabled flag and elevation flag in one StateFlow;
 * the mutable flow is public, so any holder can write it while observers read viewState.
 */
package com.dradatro.android.results.features.trainingplan.obretro.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ObreTroContainerViewModel : ViewModel() {
    val mutableViewState = MutableStateFlow(ViewState(0, false, false))
    val viewState: StateFlow<ViewState> = mutableViewState

    data class ViewState(
        val trainingWeekNumber: Int = 0,
        val ctaEnabled: Boolean = false,
        val showCtaElevation: Boolean = false,
    )
}
