/*
 * Reads a deep-link URI from a JSON string stored in an intent extra. hasPushDeepLink only checks
 * that the extra exists. getPushDeepLink reads it, takes its "open_url" field and parses it into a
 * Uri, returning null when that string is empty. getPushDeepLink dereferences the intent, so call
 * hasPushDeepLink first.
 */
package com.dradatro.android.deeplinking;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.dradatro.android.logging.Logger;

import org.json.JSONException;

public class PushwooshDeepLinkUtil {
    public static boolean hasPushDeepLink(Intent intent) {
        if (intent == null || !intent.hasExtra("PUSH_RECEIVE_EVENT")) {
            return false;
        }
        return true;
    }

    @Nullable
    public static Uri getPushDeepLink(Intent intent) {
        String openUrl = parseOpenUrl(intent.getStringExtra("PUSH_RECEIVE_EVENT"));
        if (!TextUtils.isEmpty(openUrl)) {
            return Uri.parse(openUrl);
        }
        return null;
    }

    @NonNull
    private static String parseOpenUrl(@Nullable String json) {
        String tag = "DeepLinkUtil";
        try {
            // A missing "open_url" key or malformed JSON throws JSONException. It is logged
            // together with the raw JSON and turned into an empty string, which makes
            // getPushDeepLink return null.
            return JSONObjectInstrumentation.init(json).getString("open_url");
        } catch (JSONException unused) {
            StringBuilder sb = new StringBuilder();
            sb.append("Could not parse deeplink-json inside intent: ");
            sb.append(json);
            Logger.log(tag, sb.toString());
            return "";
        }
    }
}
