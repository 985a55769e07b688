/*
 * Declares marketing consent acceptance for a challenge or for a race event. Each is a
 * suspend-style call that returns Object and resumes a Continuation with an Event, and each
 * declares MarketingConsentError.EventTypeIsNotSupported.
 */
package com.dradatro.android.events.repository.remote.marketing;

import com.dradatro.android.events.exceptions.MarketingConsentError;
import com.dradatro.android.network.events.domain.Challenge;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.RaceEvent;

import kotlin.coroutines.Continuation;

public interface MarketingDataSource {
    Object acceptMarketingConsentInChallenge(Challenge challenge, Continuation<? super Event> continuation) throws MarketingConsentError.EventTypeIsNotSupported;

    Object acceptMarketingConsentInRace(RaceEvent raceEvent, Continuation<? super Event> continuation) throws MarketingConsentError.EventTypeIsNotSupported;
}
