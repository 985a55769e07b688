// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto;

import android.app.Activity;
import android.content.Intent;

import com.zenvoto.config.ZenvotoConfig;
import com.zenvoto.core.api.result.CompletionListener;
import com.zenvoto.di.ZenvotoComponent;
import com.zenvoto.di.ZenvotoComponentKt;
import com.zenvoto.inbox.MessageInboxApi;
import com.zenvoto.push.PushApi;

import java.util.Map;

/** The SDK's entry point: c sets it up, b hands out the push and inbox API, d tracks a custom event. */
public final class Zenvoto {

    private Zenvoto() {
    }

    /** Sets the SDK up with the app's config (features follow from the codes it holds). */
    public static void c(ZenvotoConfig config) {
        ZenvotoComponentKt.setUp(new ZenvotoComponent(config));
    }

    /** The message inbox API of the set-up SDK. */
    public static MessageInboxApi a() {
        return ZenvotoComponentKt.a().getMessageInboxApi();
    }

    /** The push and notification inbox API of the set-up SDK. */
    public static PushApi b() {
        return ZenvotoComponentKt.a().getPushApi();
    }

    /** Tracks the opening of a CRM deep link; without a CRM server nothing is reported. */
    public static void trackDeepLink(Activity activity, Intent intent, CompletionListener completionListener) {
        if (completionListener != null) {
            completionListener.onCompleted(null);
        }
    }

    /**
     * Tracks a custom event. Without a CRM server the event is dropped; the listener hears of no
     * error.
     */
    public static void d(String eventName, Map<String, String> eventAttributes, CompletionListener completionListener) {
        ZenvotoComponentKt.a();
        if (completionListener != null) {
            completionListener.onCompleted(null);
        }
    }
}
