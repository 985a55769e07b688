/*
 * Builds a DeepLinkEngine for an activity, picks the Uri to handle from the activity's launch
 * intent and passes it to the engine, which reports through the given callbacks. Pushwoosh intents
 * get their Uri from PushwooshDeepLinkUtil. Any other intent uses its data Uri.
 */
package com.dradatro.android.common.deeplinking;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.deeplinking.PushwooshDeepLinkUtil;
import com.dradatro.android.deeplinking1.engine.DeepLinkCallbacks;
import com.dradatro.android.deeplinking1.engine.DeepLinkEngine;
import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;
import com.dradatro.android.logging.Logger;

import java.text.ParseException;
import java.util.Arrays;

@Deprecated
public class DeepLinkingUtil {

    /**
     * Default schemes the engine accepts. OTHER is not in this list.
     */
    private static final DeepLinkScheme[] supportedSchemes = new DeepLinkScheme[]{DeepLinkScheme.HTTP,DeepLinkScheme.HTTPS,DeepLinkScheme.PACKAGE,DeepLinkScheme.NONE};

    public static void handleDeepLink(AppCompatActivity activity, DeepLinkCallbacks callbacks) {
        DeepLinkEngine deepLinkEngine = new DeepLinkEngine(activity, activity, callbacks);
        // Both defaults are set before handleUri, so the call below runs with them.
        deepLinkEngine.defaultLoginType = DeepLinkLoginType.TRY;
        deepLinkEngine.defaultSchemes = Arrays.asList(supportedSchemes);
        Intent intent = activity.getIntent();
        Uri deepLinkUri;
        if (PushwooshDeepLinkUtil.isPushwooshDeepLink(intent)){
            deepLinkUri = PushwooshDeepLinkUtil.getDeepLinkUri(activity, intent);
        } else {
            deepLinkUri = intent.getData();
            // A missing or empty data Uri is only reported to APM, with the whole intent
            // serialized. Execution goes on and the Uri is still handed to the engine.
            if (deepLinkUri == null || TextUtils.isEmpty(deepLinkUri.toString())){
                APMUtils.reportError("deeplinking_error", new IllegalArgumentException("DeeplinkError: " + intent.toUri(Intent.URI_INTENT_SCHEME)));
            }
        }
        try {
            deepLinkEngine.handleUri(deepLinkUri);
        } catch (ParseException e) {
            Logger.log("DeepLinkingUtil","The given DeepLink could not be parsed");
        }
    }

}
