// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.firebase;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.pushwoosh.Pushwoosh;

/** Hands Firebase messages and tokens to Pushwoosh. */
public class PushwooshFcmHelper {
    /** Pushwoosh pushes carry the "pw_msg" flag in their data. */
    public static boolean isPushwooshMessage(RemoteMessage remoteMessage) {
        return remoteMessage != null && remoteMessage.getData().containsKey("pw_msg");
    }

    /** True when the message was a Pushwoosh push (nothing is shown here). */
    public static boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        return isPushwooshMessage(remoteMessage);
    }

    public static void onTokenRefresh(String token) {
        Pushwoosh.getInstance().setPushTokenFromHelper(token);
    }
}
