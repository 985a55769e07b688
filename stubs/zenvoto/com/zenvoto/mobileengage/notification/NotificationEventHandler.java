// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage.notification;

import android.content.Context;

import org.json.JSONObject;

/** Told of the events of a tapped push notification with their payload. */
public interface NotificationEventHandler {
    void handleEvent(Context context, String eventName, JSONObject payload);
}
