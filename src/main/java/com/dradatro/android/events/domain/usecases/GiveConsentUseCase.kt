/*
 * Runs a marketing-consent conversion for an event on the IO dispatcher and returns the Event that
 * the data source call produces. The call is chosen by the event's runtime type, either Challenge
 * or RaceEvent. Any other type fails with EventTypeIsNotSupported. Cancellation is rethrown
 * unchanged, and every other exception is wrapped.
 */
package com.dradatro.android.events.domain.usecases

import com.dradatro.android.events.domain.entities.MarketingConsentError
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.repositories.MarketingDataSource
import com.dradatro.android.events.repository.remote.marketing.MarketingConsentRemoteDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GiveConsentUseCase(
        dataSource: MarketingConsentRemoteDataSource
) {
    /**
     * The parameter's concrete remote type is stored under the MarketingDataSource interface, so
     * only that interface's methods are called below.
     */
    private val dataSource: MarketingDataSource = dataSource

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(event: Event): Event {
        return withContext(dispatcher) {
            try {
                when (event) {
                    is Challenge -> dataSource.convertChallenge(event)
                    is RaceEvent -> dataSource.convertRaceEvent(event)
                    else -> throw MarketingConsentError.EventTypeIsNotSupported("Marketing Consent is only available for races and challenges")
                }
            } catch (exc: MarketingConsentError.EventTypeIsNotSupported) {
                // Rethrown as is, so the generic Exception catch below cannot rewrap it as
                // UnexpectedError.
                throw exc
            } catch (exc: CancellationException) {
                // CancellationException is itself an Exception, so without this catch a cancelled
                // coroutine would be reported as UnexpectedError instead of cancelling.
                throw exc
            } catch (exc: Exception) {
                // Every other failure reaches the caller as UnexpectedError.
                throw MarketingConsentError.UnexpectedError(exc)
            }

        }
    }
}
