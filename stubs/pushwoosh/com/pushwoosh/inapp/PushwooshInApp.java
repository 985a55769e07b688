// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.inapp;

import com.pushwoosh.exception.PostEventException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.HashMap;
import java.util.Map;

/** In-app messages: the user they are shown to, and the events that trigger them (none are shown here). */
public class PushwooshInApp {
    private static PushwooshInApp instance;

    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private String userId;

    public static synchronized PushwooshInApp getInstance() {
        if (instance == null) {
            instance = new PushwooshInApp();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Registers an object that the in-app message pages can call under the given name. */
    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    public void postEvent(String event, TagsBundle attributes) {
        postEvent(event, attributes, null);
    }

    public void postEvent(String event, TagsBundle attributes, Callback<Void, PostEventException> callback) {
        if (callback != null) {
            callback.process(Result.<Void, PostEventException>fromData(null));
        }
    }
}
