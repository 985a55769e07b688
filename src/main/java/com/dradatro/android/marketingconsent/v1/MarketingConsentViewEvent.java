/*
 * Models the one-off events a marketing consent view can emit as a closed set of stateless
 * subclasses, each used through its shared INSTANCE singleton.
 */
package com.dradatro.android.marketingconsent.v1;

public abstract class MarketingConsentViewEvent {

    // Base class for Marketing Consent view events.

    public static final class Exit extends MarketingConsentViewEvent {
        public static final Exit INSTANCE = new Exit();
    }

    public static final class RequestNotificationPermission extends MarketingConsentViewEvent {
        public static final RequestNotificationPermission INSTANCE = new RequestNotificationPermission();
    }
}
