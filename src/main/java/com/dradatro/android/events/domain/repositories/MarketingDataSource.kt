/*
 * Declares suspend conversions of race events and challenges into the general Event type, each
 * declaring EventTypeIsNotSupported for inputs it does not handle.
 */
package com.dradatro.android.events.domain.repositories

import com.dradatro.android.events.domain.entities.MarketingConsentError
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RaceEvent

interface MarketingDataSource {
    /**
     * Annotated exceptions are informational for Java callers and are not checked in Kotlin.
     */
    @Throws(MarketingConsentError.EventTypeIsNotSupported::class)
    suspend fun convertRaceEvent(raceEvent: RaceEvent): Event

    @Throws(MarketingConsentError.EventTypeIsNotSupported::class)
    suspend fun convertChallenge(challenge: Challenge): Event
}
