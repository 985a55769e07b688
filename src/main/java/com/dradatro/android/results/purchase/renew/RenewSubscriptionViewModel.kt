/*
 * Runs the renew-subscription screen by turning the user's premium status and button clicks into
 * one-off events on a shared flow. On creation it collects the premium flag on the IO dispatcher.
 * Each true value emits PremiumStatus, then down-syncs abilities for the user's guid. Click
 * handlers emit the paywall, end-plan dialog or plan-ended events.
 */
package com.dradatro.android.results.purchase.renew

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.abilities.AbilitiesTrackingAttributes
import com.dradatro.android.abilities.UserAbilitiesService
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RenewSubscriptionViewModel : ViewModel() {
    private val userRepo: UserRepo = Locator.userRepo

    /**
     * With no replay or buffer, emit drops the event when nothing is collecting.
     */
    val events = MutableSharedFlow<Event>()

    sealed class Event {
        object PremiumStatus : Event()
        object ShowRenewPaywall : Event()
        object ShowEndPlanDialog : Event()
        object PlanEnded : Event()
    }

    init {
        viewModelScope.launch(RtDispatchers.io) {
            // False values are skipped, so a repeated true repeats both the event and the sync.
            userRepo.isGoldUser.asFlow().collect { premium ->
                if (!premium) return@collect

                events.emit(RenewSubscriptionViewModel.Event.PremiumStatus)

                val service = UserAbilitiesService(userRepo.guid())
                service.downSyncAbilities(true, AbilitiesTrackingAttributes("RenewSubscriptionViewModel", "init"))
            }
        }
    }

    fun onRenewClicked() {
        viewModelScope.launch {
            events.emit(Event.ShowRenewPaywall)
        }
    }

    fun onEndPlanClicked() {
        viewModelScope.launch {
            events.emit(Event.ShowEndPlanDialog)
        }
    }

    /**
     * Only emits PlanEnded.
     */
    fun onEndPlanConfirmed() {
        viewModelScope.launch {
            events.emit(Event.PlanEnded)
        }
    }
}
