/*
 * Exposes the user's membership as a state flow for the UI. On creation it subscribes to the
 * membership use case in viewModelScope, so the subscription ends when the view model is cleared.
 * Every emission replaces the whole state with that membership and isLoading false, so loading
 * ends on the first value.
 */
package com.dradatro.android.creatorsclub.ui.membership.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.repo.usecase.membership.ObserveMembershipUseCase
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MembershipStatusViewModel : ViewModel() {
    val usageTracker = UsageInteractionTracker
    /**
     * Starts as loading with no membership until the use case first emits.
     */
    val state = MutableStateFlow(MembershipStatusState())

    init {
        ObserveMembershipUseCase()()
            .onEach {
                state.emit(
                    MembershipStatusState(membership = it, isLoading = false)
                )
            }
            .launchIn(viewModelScope)
    }
}
