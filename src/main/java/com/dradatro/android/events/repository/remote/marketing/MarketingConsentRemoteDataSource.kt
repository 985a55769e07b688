/*
 * Sends a marketing consent acceptance for the user status of a race or a challenge, and returns
 * the event carrying the consent that the network call gives back. Both methods follow the same
 * path: read the event's user status, call acceptMarketingConsent with a base type and status name
 * fixed for that kind of event, then rebuild the status around the returned consent. A race comes
 * back as a new copy, while a challenge is changed in place. An event without a user status throws
 * EventTypeIsNotSupported before any request is made.
 */
package com.dradatro.android.events.repository.remote.marketing

import com.dradatro.android.events.domain.entities.MarketingConsentError
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.CollaborationChallenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.entities.events.StreakChallenge
import com.dradatro.android.events.domain.entities.user.UserStatus
import com.dradatro.android.events.domain.repositories.MarketingDataSource
import com.dradatro.android.network.events.RtNetworkEvents

class MarketingConsentRemoteDataSource : MarketingDataSource {

    private val networkEvents: RtNetworkEvents = RtNetworkEvents

    override suspend fun convertRaceEvent(raceEvent: RaceEvent): Event {
        // A null user status skips the request and reaches the throw below; a status or consent
        // whose id is null is still sent, with an empty string as its id.
        raceEvent.userStatus?.let { userStatus ->
            val marketingConsent = networkEvents.acceptMarketingConsent(
                    baseType = "race_event_user_statuses",
                    baseId = userStatus.id.orEmpty(),
                    statusForConsent = "race_event_user_status",
                    userConsentId = raceEvent.marketingConsent?.id.orEmpty()
            )
            // RaceEvent is rebuilt with copy, so the caller's raceEvent keeps its old user status,
            // unlike convertChallenge, which changes its argument.
            return raceEvent.copy(
                    userStatus = UserStatus.copyWithMarketingConsent(userStatus, userStatus.duration, userStatus.distance, marketingConsent)
            )
        } ?: throw MarketingConsentError.EventTypeIsNotSupported("Marketing Consent is not available for this Race (Check a valid User Status)")
    }

    override suspend fun convertChallenge(challenge: Challenge): Event {
        challenge.userStatus?.let { userStatus ->
            val marketingConsent = networkEvents.acceptMarketingConsent(
                    baseType = "challenge_event_user_statuses",
                    baseId = userStatus.id.orEmpty(),
                    statusForConsent = "challenge_event_user_status",
                    userConsentId = challenge.marketingConsent?.id.orEmpty()
            )
            val updatedUserStatus = UserStatus.copyWithMarketingConsent(userStatus, userStatus.duration, userStatus.distance, marketingConsent)
            // The passed challenge is modified in place and the same instance is returned, so
            // callers holding it also see the new consent.
            // Event declares userStatus read-only; each kind of challenge holds it in a var.
            when (challenge) {
                is CollaborationChallenge -> challenge.userStatus = updatedUserStatus
                is CompetitionChallenge -> challenge.userStatus = updatedUserStatus
                is StreakChallenge -> challenge.userStatus = updatedUserStatus
            }
            // A challenge of none of the three kinds matched above comes back with its user status
            // unchanged, though the consent request has already been sent.
            return challenge
        } ?: throw MarketingConsentError.EventTypeIsNotSupported("Marketing Consent is not available for this Challenge (Check a valid User Status)")
    }
}
