/*
 * Turns the membership stream from ObserveMembershipUseCase into a read-only StateFlow of screen
 * state. On creation it subscribes in viewModelScope, so collection stops when the ViewModel is
 * cleared. Each emitted membership replaces the whole state and clears the loading flag.
 */
package com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.repo.usecase.membership.ObserveMembershipUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdiClubPointsAndLevelViewModel(
    observeMembershipUseCase: ObserveMembershipUseCase = ObserveMembershipUseCase(),
) : ViewModel() {

    internal val stateFlow: StateFlow<AdiClubPointsAndLevelState>
        get() = _stateFlow

    /**
     * Starts with the default state: loading and no membership.
     */
    private val _stateFlow = MutableStateFlow(AdiClubPointsAndLevelState())

    init {
        // Until the first emission the state stays loading, so the screen draws nothing.
        observeMembershipUseCase()
            .onEach { membership ->
                _stateFlow.emit(
                    AdiClubPointsAndLevelState(
                        membership = membership,
                        isLoading = false,
                    )
                )
            }
            .launchIn(viewModelScope)
    }
}
