/*
 * Records marketing consent for an event by calling the data source method that matches whether it
 * is a Challenge or a RaceEvent, on the given dispatcher (IO by default). The data source's result
 * is what the caller gets back. Other event types raise EventTypeIsNotSupported, and cancellation
 * and that error reach the caller unwrapped.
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

class GiveConsent(val dataSource: MarketingDataSource = MarketingConsentRemote(), val dispatcher: CoroutineDispatcher = Dispatchers.IO) : GiveConsentUseCase {
    override suspend fun invoke(event: Event): Event = withContext(dispatcher) {

        // Any other failure is reported as an unexpected error
        try {
            // This when is the value of the try, so the data source's returned Event becomes the
            // result of invoke.
            when (event) {
                is Challenge -> dataSource.acceptMarketingConsentInChallenge(event)
                is RaceEvent -> dataSource.acceptMarketingConsentInRace(event)
                else -> throw MarketingConsentError.EventTypeIsNotSupported("Marketing Consent is only available for races and challenges")
            }

        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this clause the catch-all below
            // would wrap cancellation in UnexpectedError.
            throw e
        } catch (e: MarketingConsentError.EventTypeIsNotSupported) {
            // This clause sits before the catch-all so the unsupported-type error thrown above is
            // not wrapped.
            throw e
        } catch (e: Exception) {
            throw MarketingConsentError.UnexpectedError(e)
        }
    }
}
