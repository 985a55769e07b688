/*
 * Accepts marketing consent for a challenge or race event through a marketing data source on the
 * given dispatcher, and returns the Event that the data source gives back. Any other event type
 * fails with EventTypeIsNotSupported, and other failures are wrapped in UnexpectedError.
 */
package com.dradatro.android.events.usecases

import com.dradatro.android.events.exceptions.MarketingConsentError
import com.dradatro.android.events.repository.remote.marketing.MarketingConsentRemote
import com.dradatro.android.events.repository.remote.marketing.MarketingDataSource
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.network.events.domain.RaceEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GiveConsentUseCase(
    private val marketingDataSource: MarketingDataSource = MarketingConsentRemote(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(event: Event): Event =
        withContext(dispatcher) {
            try {
                when (event) {
                    is Challenge -> marketingDataSource.acceptMarketingConsentInChallenge(event)
                    is RaceEvent -> marketingDataSource.acceptMarketingConsentInRace(event)
                    else -> throw MarketingConsentError.EventTypeIsNotSupported("Marketing Consent is only available for races and challenges")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown unchanged so that the catch-all below does not turn
                // coroutine cancellation into UnexpectedError.
                throw e
            } catch (e: MarketingConsentError.EventTypeIsNotSupported) {
                // This catch must come before the general Exception catch, which would otherwise
                // wrap the unsupported-type error in UnexpectedError.
                throw e
            } catch (e: Exception) {
                // Other exceptions from the data source are rethrown as UnexpectedError with the
                // original exception as its cause.
                throw MarketingConsentError.UnexpectedError(e)
            }
        }
}
