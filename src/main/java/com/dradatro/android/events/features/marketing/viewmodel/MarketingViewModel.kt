/*
 * Drives a marketing consent screen for one event. startViewModel records a view and publishes the
 * event's consent data as Success, leaving viewState at Loading when the event has none.
 * updateOption keeps the checked options in selectedOptions and emits whether the accept button is
 * enabled. onAcceptMarketingClicked records the click, then submits consent through the use case.
 * Button and completion signals go to actionEvents, while failures replace viewState.
 */
package com.dradatro.android.events.features.marketing.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.marketing.MarketingOption
import com.dradatro.android.events.domain.usecases.GiveConsentUseCase
import com.dradatro.android.events.features.marketing.tracking.MarketingConsentTracker
import com.dradatro.android.results.lite.R
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MarketingViewModel(
    application: Application,
    private val event: Event,
    private val giveConsentUseCase: GiveConsentUseCase,
    private val marketingConsentTracker: MarketingConsentTracker
) : AndroidViewModel(application) {

    /**
     * Holds the checked options, at most one per label.
     */
    val selectedOptions = mutableListOf<MarketingOption>()
    val viewState = MutableStateFlow<MarketingConsentViewState>(MarketingConsentViewState.Loading)

    /**
     * One extra buffer slot lets an emit return at once while a collector is still busy with the
     * previous value.
     */
    val actionEvents = MutableSharedFlow<ActionUiEvent>(
        extraBufferCapacity = 1
    )

    private suspend fun acceptMarketingConsent() {
        try {
            actionEvents.emit(ActionUiEvent.LoadingAcceptButtonState)
            giveConsentUseCase.invoke(event = event)
            actionEvents.emit(ActionUiEvent.Completed)
        } catch (e: Throwable) {
            // UnknownHostException maps to the no-internet message, and any other Throwable maps
            // to the generic message.
            val error = when (e) {
                is UnknownHostException -> MarketingConsentViewState.Error.NoInternetError(
                    getApplication<Application>().applicationContext.getString(R.string.events_no_internet_state)
                )
                else -> MarketingConsentViewState.Error.UnknownError(
                    getApplication<Application>().applicationContext.getString(R.string.events_list_service_not_available_message)
                )
            }
            // No ActionUiEvent follows LoadingAcceptButtonState on this path; the error state is
            // the only signal.
            viewState.value = error
        }
    }

    fun onAcceptMarketingClicked() {
        viewModelScope.launch {
            // Tracking runs first, so the click is recorded even when the consent request fails.
            marketingConsentTracker.trackClickMarketingConsent(event)
            acceptMarketingConsent()
        }
    }

    fun startViewModel() {
        viewModelScope.launch {
            marketingConsentTracker.trackMarketingConsentView(event)

            event.marketingConsent?.let {
                viewState.value = MarketingConsentViewState.Success(it)
            }
        }
    }

    fun updateOption(option: MarketingOption) {
        // Matching by label replaces any earlier entry, so checking an option twice leaves one
        // entry and unchecking removes it.
        selectedOptions.removeAll { it.label == option.label }

        if (option.checked) {
            selectedOptions.add(option)
        }

        viewModelScope.launch {
            // The accept button is enabled only once every offered option has been selected
            val options = event.marketingConsent?.options
            val isEnabled = options != null && selectedOptions.size == options.size
            actionEvents.emit(
                ActionUiEvent.AcceptButtonState(isEnabled)
            )
        }
    }
}
