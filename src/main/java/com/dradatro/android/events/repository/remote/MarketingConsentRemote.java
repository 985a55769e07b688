/*
 * Turns an accept-consent request into a network call, choosing the challenge or race variant from
 * the event's runtime type. Each variant reads the user status id and consent id, replaces a null
 * id with an empty string, and passes its own resource names to the shared network call. Other
 * event kinds, or events without a user status, throw before any Single exists, so the error
 * reaches the caller directly rather than through the stream.
 */
package com.dradatro.android.events.repository.remote;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.events.data.Challenge;
import com.dradatro.android.events.data.RaceEvent;
import com.dradatro.android.events.data.event.MarketingConsent;
import com.dradatro.android.network.events.RtNetworkEventsReactive;
import com.dradatro.android.network.events.data.user.UserStatus;

import io.reactivex.Single;

/**
 * Marketing consent.
 */
public final class MarketingConsentRemote implements MarketingConsentRemoteRepository {
    public final RtNetworkEventsReactive networkEvents;

    /**
     * Accept marketing consent single.
     *
     * @param baseEvent the base event
     * @return the single
     */
    public Single<UserStatus> acceptMarketingConsent(BaseEvent baseEvent) {
        // Challenge is tested first, so an object that is both a Challenge and a RaceEvent takes
        // the challenge path.
        if (baseEvent instanceof Challenge) {
            return challengeConsent(baseEvent);
        }
        if (baseEvent instanceof RaceEvent) {
            return raceConsent(baseEvent);
        }
        throw new IllegalArgumentException("Marketing Consent is only available for races and challenges");
    }

    /**
     * Challenge consent single.
     *
     * @param baseEvent the base event
     * @return the single
     */
    private Single<UserStatus> challengeConsent(BaseEvent baseEvent) {
        UserStatus userStatus = ((Challenge) baseEvent).getUserStatus();
        // The user status id addresses the request, so without a status the method throws instead
        // of building a call.
        if (userStatus == null) {
            throw new IllegalArgumentException("Marketing Consent is not available for this Challenge");
        }
        String userStatusId = userStatus.getId();
        if (userStatusId == null) {
            userStatusId = "";
        }

        MarketingConsent consent = baseEvent.getMarketingConsent();
        // A missing consent object and a null consent id both give an empty consent id, so the
        // network call always receives two non-null strings.
        String consentId = consent != null ? consent.id : null;
        if (consentId == null) {
            consentId = "";
        }

        return RtNetworkEventsReactive.acceptMarketingConsent("challenge_event_user_statuses", userStatusId, "challenge_event_user_status", consentId);
    }

    /**
     * Race consent single.
     *
     * @param baseEvent the base event
     * @return the single
     */
    private Single<UserStatus> raceConsent(BaseEvent baseEvent) {
        UserStatus userStatus = ((RaceEvent) baseEvent).userStatus;
        if (userStatus == null) {
            throw new IllegalArgumentException("Marketing Consent is not available for this Race");
        }
        String userStatusId = userStatus.getId();
        if (userStatusId == null) {
            userStatusId = "";
        }

        MarketingConsent consent = baseEvent.getMarketingConsent();
        String consentId = consent != null ? consent.id : null;
        if (consentId == null) {
            consentId = "";
        }

        return RtNetworkEventsReactive.acceptMarketingConsent("race_event_user_statuses", userStatusId, "race_event_user_status", consentId);
    }

    public MarketingConsentRemote(RtNetworkEventsReactive networkEvents, int defaultParameter) {
        super();
        // Bit 0 of defaultParameter chooses the shared RtNetworkEventsReactive.INSTANCE over the
        // argument: 1 stores INSTANCE, 0 stores the passed object.
        this.networkEvents = (defaultParameter & 1) != 0 ? RtNetworkEventsReactive.INSTANCE : networkEvents;
    }
}
