/*
 * Sends analytics events for the login flow (screen shows, user actions and errors) through the
 * shared TrackingProvider tracker, tagging each with a component name built from the login
 * config's tracking prefix. The single enum constant reads the LoginConfig once, when it is first
 * used, from the running application. The application must implement LoginConfigProvider and
 * return a non-null config by then; otherwise the constructor's IllegalStateException aborts
 * initialization of the enum. Each public method checks isTrackingEnabled on every call and
 * returns without doing anything when it is false. Otherwise it builds a string map of attributes
 * and passes it with the event name.
 */
package com.dradatro.android.login.tracking;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.config.LoginConfig;
import com.dradatro.android.login.config.LoginConfigProvider;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum UsageInteractionTracker {
    INSTANCE;

    private final LoginConfig loginConfig;
    private final String trackingComponent;

    UsageInteractionTracker() {
        RtApplication dradatroConfig = RtApplication.getInstance();
        // The instanceof test is also false when getInstance returns null, so a missing
        // application fails here with the same message.
        if (!(dradatroConfig instanceof LoginConfigProvider)) {
            throw new IllegalStateException("Application must implement LoginConfigProvider");
        }
        loginConfig = ((LoginConfigProvider) dradatroConfig).getLoginConfig();
        if (loginConfig == null) {
            throw new IllegalStateException("No Login Config provided");
        }
        // Example: a tracking prefix of "app" gives the component "app.login_component", which
        // every event from this tracker carries.
        this.trackingComponent = loginConfig == null ? null : loginConfig.getTrackingPrefix().concat(".login_component");
    }

    /**
     * Turns the numeric provider id into the string sent as ui_provider. Only 1, 2, 5 and 6 have
     * names, so any other id, such as 3, falls to the default text.
     */
    private static String getProviderName(int provider) {
        String providerName;
        switch (provider) {
            case 1:
                providerName = "dradatro";
                break;
            case 2:
                providerName = "facebook";
                break;
            case 5:
                providerName = "docomo";
                break;
            case 6:
                providerName = "google";
                break;
            default:
                providerName = "unkown";
                break;
        }
        return providerName;
    }

    /**
     * This triggers a screen show event.
     */
    public final void trackScreenShow(String screenname) {
        if (!loginConfig.isTrackingEnabled()) {
            return;
        }
        // The screen name is the only attribute, stored under ui_screenname.
        Map<String, String> data = Collections.singletonMap("ui_screenname", screenname);
        TrackingProvider.getInstance().tracker.trackEvent(RtApplication.getInstance(), "screenshow", trackingComponent, data);
    }

    /**
     * This triggers an activity event.
     */
    public final void trackActivity(String uiType, String uiAction, int provider) {
        if (!loginConfig.isTrackingEnabled()) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("ui_action", uiAction);
        data.put("ui_type", uiType);
        // Going through getProviderName means an unrecognised provider id still yields a value
        // instead of a missing entry.
        data.put("ui_provider", getProviderName(provider));
        TrackingProvider.getInstance().tracker.trackEvent(RtApplication.getInstance(), "activity", trackingComponent, data);
    }


    /**
     * This triggers an error event.
     */
    public final void trackError(String uiType) {
        if (!loginConfig.isTrackingEnabled()) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        // Error events carry only the UI type, with no action or provider.
        data.put("ui_type", uiType);
        TrackingProvider.getInstance().tracker.trackEvent(RtApplication.getInstance(), "error", trackingComponent, data);
    }
}
