/*
 * Static helpers that report login and registration outcomes as APM traces and events and through
 * CommonTrackingHelper. Some trace and provider names are not literals: decodeString builds them
 * at runtime from slices of encodedChars. startUserTrace opens a "User" trace with true, and
 * finishUserTrace or failUserTrace closes it with false, then reports an event or exception. All
 * state is static and shared by every caller.
 */
package com.dradatro.android.common.logincomponent.base;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;

public class LoginRegistrationTrackingHelper {

      /**
       * Applied by decodeString to each character, scaled by that character's position within the
       * slice.
       */
      private static long decodeKey = 1951563353489784486L;
      /**
       * Callers read fixed slices of these 22 chars: indices 0 to 4 for the login trace name, 5 to
       * 12 for provider 2 and 13 to 21 for provider 1.
       */
      private static char[] encodedChars = {'l', '\ubec9', '\u7d2b', '\u3b9b', '\ufaf6', '\ue1cd', '\u5f6c', '\u9c84', '\uda3c', '\u1b51', '\u58fa', '\u9620', '\ud74a', '\u70f8', '\uce59', '\u0da8', '\u4b0c', '\u8a73', '\uc9c7', '\u071a', '\u4669', '\u85d9'};

      // counters updated alongside the string decoding, not read for any result
      private static int cursor = 0;
      private static int cursorValue = 1;

    /**
     * Same behaviour as trackRegistrationError.
     */
    public static void reportRegistrationError(int errorCode, String registrationProvider) {
        trackRegistrationError(errorCode, registrationProvider);
    }

    public static void trackLoginResult(int source, boolean isRegistration) {
        if (!isRegistration) {
            // The decoded trace name here is the same one trackLoginError closes.
            APMUtils.reportTrace(decodeString(0, 5, '\0').intern(), "User", true);
            cursorValue = (cursor + 31) % 128;
        } else {
            APMUtils.reportTrace("registration", "User", true);
            CommonTrackingHelper.getInstance().trackRegistration(DradatroBaseApplication.getInstance(), source, null);
        }
        // trackLogin runs in both branches, and only when a tracking instance exists.
        if (CommonTrackingHelper.getInstance() != null) {
            CommonTrackingHelper.getInstance().trackLogin(DradatroBaseApplication.getInstance(), source, false, null, isRegistration);
        }
    }

    public static void trackAuthStart(int source) {
        // Records a conflicting user for the given source; it is called on a 403 login response.
        CommonTrackingHelper.getInstance().trackConflictingUser(DradatroBaseApplication.getInstance(), source);
    }

    public static void trackLoginProvider(int statusCode, int provider) {
        // A provider id with no case, for example 4, leaves this empty, and the error is still
        // reported with an empty provider.
        String providerString = "";
        // maps the provider id to the tracked provider name
        switch (provider) {
            case 1:
                providerString = decodeString(13, 9, '\u708a').intern();
                break;
            case 2:
                providerString = decodeString(5, 8, '\ue1ab').intern();
                break;
            case 3:
                providerString = "google_plus";
                cursor = (cursorValue + 1) % 128;
                break;
            case 5:
                providerString = "docomo";
                break;
            case 6:
                providerString = "google";
                cursor = (cursorValue + 99) % 128;
                break;
            default:
                break;
        }
        trackLoginError(statusCode, providerString);
    }

    public static void startUserTrace(String traceName) {
        APMUtils.reportTrace(traceName, "User", true);
    }

    public static void finishUserTrace(String traceName, String eventName, EventDescription... eventDescriptions) {
        APMUtils.reportTrace(traceName, "User", false);
        APMUtils.reportEvent(eventName, eventDescriptions);
    }

    public static void failUserTrace(String traceName, String eventName, Exception exception) {
        APMUtils.reportTrace(traceName, "User", false);
        APMUtils.reportException(eventName, exception);
    }

    public static void trackRegistrationError(int errorCode, String registrationProvider) {
        // Closes the "registration" trace and attaches the provider and error code to the error
        // event.
        finishUserTrace("registration", "user_registration_error", new EventDescription[]{new EventDescription("rt_user_authentication_provider", registrationProvider), new EventDescription("rt_user_registration_error_code", errorCode)});
    }

    public static void trackLoginError(int statusCode, String registrationProvider) {
        // Closes the login trace that trackLoginResult opens, attaching the provider name and HTTP
        // status code.
        finishUserTrace(decodeString(0, 5, '\0').intern(), "user_login_error", new EventDescription[]{new EventDescription("rt_user_authentication_provider", registrationProvider), new EventDescription("rt_user_login_error_code", statusCode)});
    }

    /**
     * Each output char is encodedChars[offset + i] XOR (i * decodeKey) XOR key; the long result is
     * cast to int and then to char, keeping the low 16 bits. offset + length must not exceed 22,
     * or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int offset, int length, char key) {
        char[] decoded = new char[length];
        cursor = (cursorValue + 109) % 128;
        for (int index = 0; index < length; index++) {
            decoded[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }

        return new String(decoded);

    }
}
