// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.UUID;

/**
 * Entry point of the SDK: the device's hardware id, the push token, and the tags of the device.
 */
public class Pushwoosh {
    private static Pushwoosh instance;

    private final String hwid = UUID.randomUUID().toString();
    private String pushToken;
    private TagsBundle tags = new TagsBundle.Builder().build();

    public static synchronized Pushwoosh getInstance() {
        if (instance == null) {
            instance = new Pushwoosh();
        }
        return instance;
    }

    /** The application id of the Pushwoosh project (none without a project). */
    public String getAppId() {
        return "";
    }

    public String getHwid() {
        return hwid;
    }

    /** Null until a push token has been handed in (PushwooshFcmHelper.onTokenRefresh). */
    public String getPushToken() {
        return pushToken;
    }

    public void setPushTokenFromHelper(String token) {
        pushToken = token;
    }

    /** Registration happens with Firebase's token (PushwooshFcmHelper.onTokenRefresh). */
    public void registerForPushNotifications() {
    }

    /** Merges the tags into the device's tags. */
    public void sendTags(TagsBundle tagsBundle, Callback<Void, PushwooshException> callback) {
        synchronized (this) {
            tags = new TagsBundle.Builder().putAll(tags.toJson()).putAll(tagsBundle.toJson()).build();
        }
        if (callback != null) {
            callback.process(Result.<Void, PushwooshException>fromData(null));
        }
    }

    public void getTags(Callback<TagsBundle, PushwooshException> callback) {
        TagsBundle current;
        synchronized (this) {
            current = tags;
        }
        callback.process(Result.<TagsBundle, PushwooshException>fromData(current));
    }
}
