/*
 * Turns an incoming deep-link Uri into a flat record holding a scheme label, a path and five UTM
 * campaign fields. Each UTM field starts from a fixed default and is replaced only by a matching
 * query parameter.
 */
package com.dradatro.android.common.deeplinking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

@Deprecated
public class DeepLinkEvent {
    public String scheme;
    public String path;
    public String utmSource;
    public String utmMedium;
    public String utmCampaign;
    public String utmContent;
    public String utmTerm;

    public static DeepLinkEvent fromUri(Context context, Uri uri) {
        DeepLinkEvent parsedUri = new DeepLinkEvent();
        String hostPrefix = "";
        switch (DeepLinkScheme.parse(context, uri.getScheme())) {
            case HTTP:
                parsedUri.scheme = "http";
                break;
            case HTTPS:
                parsedUri.scheme = "https";
                break;
            case PACKAGE:
                parsedUri.scheme = "android";
                // For PACKAGE the host becomes the first path segment. A host of settings and a
                // path of /gps give /settings/gps, and an empty host adds nothing.
                hostPrefix = TextUtils.isEmpty(uri.getHost()) ? "" : "/" + uri.getHost();
                break;
            // OTHER falls through into NONE, so it gets the same host prefix as NONE while its
            // scheme stays null.
            case OTHER:
                // do nothing here: scheme is null
            case NONE:
                hostPrefix = TextUtils.isEmpty(uri.getHost()) ? "" : "/" + uri.getHost();
                break;
        }
        parsedUri.path = hostPrefix + uri.getPath();
        // These defaults stay in place unless the query holds the matching utm_ parameter. Only a
        // non-null query value overrides a default.
        parsedUri.utmSource = "referral";
        parsedUri.utmMedium = "unknown";
        parsedUri.utmCampaign = "not_set";
        parsedUri.utmContent = "not_set";
        parsedUri.utmTerm = "not_set";

        if (uri != null) {
            String param = uri.getQueryParameter("utm_source");
            if (param != null) {
                parsedUri.utmSource = param;
            }

            param = uri.getQueryParameter("utm_medium");
            if (param != null) {
                parsedUri.utmMedium = param;
            }

            param = uri.getQueryParameter("utm_campaign");
            if (param != null) {
                parsedUri.utmCampaign = param;
            }

            param = uri.getQueryParameter("utm_content");
            if (param != null) {
                parsedUri.utmContent = param;
            }

            param = uri.getQueryParameter("utm_term");
            if (param != null) {
                parsedUri.utmTerm = param;
            }
        }
        return parsedUri;
    }
}
