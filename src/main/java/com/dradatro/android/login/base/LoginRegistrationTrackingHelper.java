/*
 * Static helpers that report login and registration outcomes to APM traces and events and to the
 * common tracker. Each error helper calls APMUtils.recordTrace with false and then reports an
 * event or an exception. startTrace and successful authentication call recordTrace with true.
 * Provider ids are plain ints in the same numbering as LoginStatus.providerId.
 */
package com.dradatro.android.login.base;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingProvider;

public class LoginRegistrationTrackingHelper
{
    /**
     * error becomes the value of the error-code description, and authenticationMethod is mapped to
     * a provider name below.
     */
    public static void trackLoginError(int error, int authenticationMethod)
    {
        //tracking login error
        String authenticationString = "";

        // Ids follow LoginStatus.providerId: 1 dradatro, 2 facebook, 3 google_plus, 5 docomo, 6
        // google. Any other id keeps the initial value of authenticationString.
        switch (authenticationMethod)
        {
            case 1:
                authenticationString = "dradatro";
                break;
            case 6:
                authenticationString = "google";
                break;
            case 5:
                authenticationString = "docomo";
                break;
            case 2:
                authenticationString = "facebook";
                break;
            case 3:
                authenticationString = "google_plus";
                break;
        }

        EventDescription userAuthenticationProviderDescription = new EventDescription("rt_user_authentication_provider", authenticationString);
        EventDescription errorCodeDescription = new EventDescription("rt_user_login_error_code", error);

        // The trace is recorded with false before the event is reported, the same order used by
        // trackRegistrationError and trackApmEvent.
        APMUtils.recordTrace("login", "User", false);
        APMUtils.reportEvent("user_login_error", userAuthenticationProviderDescription, errorCodeDescription);
    }

    public static void trackUserSession(int provider)
    {
        // Passes the RtApplication instance as the context rather than a context from the caller.
        TrackingProvider.get().commonTracker.trackUserSession(RtApplication.getInstance(), provider);
    }

    public static void startTrace(String type)
    {
        APMUtils.recordTrace(type, "User", true);
    }

    /**
     * Unlike trackLoginError, the caller gives the provider name directly instead of a numeric id.
     */
    public static void trackRegistrationError(int error, String authenticationString)
    {
        //tracking registration error
        EventDescription userAuthenticationProviderDescription = new EventDescription("rt_user_authentication_provider", authenticationString);
        EventDescription errorCodeDescription                  = new EventDescription("rt_user_registration_error_code", error);

        APMUtils.recordTrace("registration", "User", false);
        APMUtils.reportEvent("user_registration_error", userAuthenticationProviderDescription, errorCodeDescription);
    }

    /**
     * A registration records a registration trace and calls trackRegistration. Anything else
     * records a login trace and calls trackLogin. Inside the login branch isRegistration is always
     * false, so trackLogin always receives false for it.
     */
    public static void trackAuthenticationResult(int authenticationMethod, boolean isRegistration)
    {
        if (isRegistration)
        {
            APMUtils.recordTrace("registration", "User", true);
            TrackingProvider.get().commonTracker.trackRegistration(RtApplication.getInstance(), authenticationMethod, null);
        }
        else
        {
            APMUtils.recordTrace("login", "User", true);
            // Only this branch checks commonTracker for null before using it.
            if (TrackingProvider.get().commonTracker != null)
            {
                CommonTracker tracker = TrackingProvider.get().commonTracker;
                tracker.trackLogin(RtApplication.getInstance(), authenticationMethod,
                                                                                                false, null, isRegistration);
            }
        }
    }

    /**
     * General form of the error helpers: it records a false trace of the given type, then reports
     * the named event with any number of descriptions.
     */
    public static void trackApmEvent(String type, String eventName, EventDescription... eventDescriptions)
    {
        APMUtils.recordTrace(type, "User", false);
        APMUtils.reportEvent(eventName, eventDescriptions);
    }

    /**
     * Same as trackApmEvent, but reports an exception instead of event descriptions.
     */
    public static void trackError(String type, String eventName, Exception exception)
    {
        APMUtils.recordTrace(type, "User", false);
        APMUtils.reportException(eventName, exception);
    }
}
