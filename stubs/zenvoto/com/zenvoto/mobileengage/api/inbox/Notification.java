// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage.api.inbox;

import org.json.JSONObject;

/** A message of the notification inbox; receivedAt is in epoch seconds. */
public final class Notification {
    private final String id;
    private final String title;
    private final String body;
    private final JSONObject customData;
    private final long receivedAt;

    public Notification(String id, String title, String body, JSONObject customData, long receivedAt) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.customData = customData;
        this.receivedAt = receivedAt;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public long getReceivedAt() {
        return receivedAt;
    }
}
