/*
 * Static entry points that forward action ends, events and errors to the interceptor held by the
 * application configuration, each one only when tracking is switched on in that configuration at
 * the moment of the call.
 */
package com.dradatro.android.common.compuware;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.webservice.WebserviceInterceptor;

public abstract class CompuwareUtils {
    public static void leaveAction(String actionName) {
        if (isTrackingEnabled())
            ApplicationStatus.getInstance().getConfiguration().getInterceptor().onLog(actionName);
    }

    public static void reportEvent(String event, WebserviceInterceptor.EventDescription... eventDescription) {
        if (isTrackingEnabled())
            ApplicationStatus.getInstance().getConfiguration().getInterceptor().onEvent(event, eventDescription);
    }

    public static void reportError(String action, Throwable error) {
        if (isTrackingEnabled())
            ApplicationStatus.getInstance().getConfiguration().getInterceptor().onError(action, error);
    }

    /**
     * Reads the flag on every call, so turning tracking off takes effect on the next report.
     */
    private static synchronized boolean isTrackingEnabled() {
        boolean trackingEnabled = ApplicationStatus.getInstance().getConfiguration().isCompuwareTrackingEnabled();
        return trackingEnabled;
    }
}
