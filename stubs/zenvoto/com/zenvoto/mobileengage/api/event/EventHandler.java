// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage.api.event;

import android.content.Context;

import org.json.JSONObject;

/** Told of the SDK's events (an app event of an in-app message, a tapped push) with their payload. */
public interface EventHandler {
    void handleEvent(Context context, String eventName, JSONObject payload);
}
