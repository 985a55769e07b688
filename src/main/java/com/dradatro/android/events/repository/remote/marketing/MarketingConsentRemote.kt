/*
 * Records that the user accepted marketing consent for a challenge or a race. It sends the
 * user-status id, the marketing consent id and the event type's resource names to
 * RtNetworkEvents.acceptMarketingConsent, then stores the returned flag in the user status. Both
 * methods throw EventTypeIsNotSupported when the event has no user status.
 */
package com.dradatro.android.events.repository.remote.marketing

import com.dradatro.android.events.exceptions.MarketingConsentError
import com.dradatro.android.network.events.RtNetworkEvents
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.network.events.domain.RaceEvent

class MarketingConsentRemote(
    private val events: RtNetworkEvents = RtNetworkEvents
) : MarketingDataSource {

    override suspend fun acceptMarketingConsentInChallenge(event: Challenge): Event {
        val challengeEvent = event
        val userStatus = challengeEvent.userStatus ?: throw MarketingConsentError.EventTypeIsNotSupported(
            "Marketing Consent is not available for this Challenge (Check a valid User Status)"
        )
        val id = userStatus.id.orEmpty()
        val marketingId = challengeEvent.marketingConsent?.id.orEmpty()
        val consentAccepted = events.acceptMarketingConsent("challenge_event_user_statuses", id, "challenge_event_user_status", marketingId)
        // The challenge passed in is changed in place, so the returned Event is the same object as
        // the argument.
        challengeEvent.userStatus = userStatus.copy(isMarketingConsentAccepted = consentAccepted)

        return challengeEvent
    }

    override suspend fun acceptMarketingConsentInRace(event: RaceEvent): Event {
        var raceEvent = event
        val userStatus = raceEvent.userStatus ?: throw MarketingConsentError.EventTypeIsNotSupported(
            "Marketing Consent is not available for this Race (Check a valid User Status)"
        )
        val id = userStatus.id.orEmpty()
        val marketingId = raceEvent.marketingConsent?.id.orEmpty()
        val consentAccepted = events.acceptMarketingConsent("race_event_user_statuses", id, "race_event_user_status", marketingId)
        // The race is copied instead, so the caller's RaceEvent keeps its old user status and only
        // the returned copy carries the new flag.
        raceEvent = raceEvent.copy(userStatus = userStatus.copy(isMarketingConsentAccepted = consentAccepted))

        return raceEvent
    }

}
