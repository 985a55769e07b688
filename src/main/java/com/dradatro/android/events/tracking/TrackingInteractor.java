/*
 * Contract for reporting the marketing consent screen view and the consent click for an event.
 */
package com.dradatro.android.events.tracking;

import com.dradatro.android.events.data.BaseEvent;

public interface TrackingInteractor {

    void trackMarketingConsentView(BaseEvent event);

    void trackClickMarketingConsent(BaseEvent event);
}
