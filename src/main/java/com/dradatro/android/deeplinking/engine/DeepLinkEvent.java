/*
 * Describes an incoming link as a scheme name, a path and five UTM query values, each paired with
 * a fallback. fromUri maps the parsed DeepLinkScheme to a scheme string and prefixes the path with
 * the host for PACKAGE and NONE links. Each getter returns the query value, or its default when
 * the parameter is absent.
 */
package com.dradatro.android.deeplinking.engine;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import io.embrace.android.embracesdk.j_2;

public class DeepLinkEvent {
    public final String scheme;
    public final String path;
    public final UtmParameter source;
    public final UtmParameter medium;
    public final UtmParameter campaign;
    public final UtmParameter content;
    public final UtmParameter term;

    public DeepLinkEvent(String scheme, String path, UtmParameter source, UtmParameter medium,
                  UtmParameter campaign, UtmParameter content, UtmParameter term) {
        this.scheme = scheme;
        this.path = path;
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.content = content;
        this.term = term;
    }

    public static DeepLinkEvent fromUri(Context context, Uri uri) {
        String scheme;
        String host = "";
        // This uses the Context overload of parse, unlike the engine's default-scheme overload.
        switch (DeepLinkScheme.parse(context, uri.getScheme())) {
            case HTTP:
                scheme = "http";
                break;
            case HTTPS:
                scheme = "https";
                break;
            case OTHER:
                scheme = uri.getScheme();
                break;
            case PACKAGE:
                scheme = "android";
                // TextUtils.isEmpty treats null and "" alike, so no "/" is added without a host.
                // For example, host news and path /42 give the path /news/42.
                if (!TextUtils.isEmpty(uri.getHost())) {
                    host = "/" + uri.getHost();
                    break;
                } else {
                    host = "";
                    break;
                }
            case NONE:
                scheme = "";
                if (!TextUtils.isEmpty(uri.getHost())) {
                    host = "/" + uri.getHost();
                    break;
                } else {
                    host = "";
                    break;
                }
            default:
                scheme = "";
                break;
        }

        return new DeepLinkEvent(scheme, j_2.v(host).append(uri.getPath()).toString(),
            createUtmParameter(uri, "utm_source", "referral"),
            createUtmParameter(uri, "utm_medium", "unknown"),
            createUtmParameter(uri, "utm_campaign", "not_set"),
            createUtmParameter(uri, "utm_content", "not_set"),
            createUtmParameter(uri, "utm_term", "not_set"));
    }

    /**
     * getQueryParameter returns the first value, or null when the key is absent. An empty value
     * such as utm_source= gives "", which the getters return instead of the default.
     */
    public static UtmParameter createUtmParameter(Uri uri, String key, String defaultValue) {
        return new UtmParameter(defaultValue, uri.getQueryParameter(key));
    }

    /**
     * With no utm_medium in the URI this yields "unknown".
     */
    public final String getMedium() {
        return this.medium.queryValue == null ? this.medium.defaultValue :
            this.medium.queryValue;
    }

    public final String getCampaign() {
        return this.campaign.queryValue == null ? this.campaign.defaultValue :
            this.campaign.queryValue;
    }

    public final String getContent() {
        return this.content.queryValue == null ? this.content.defaultValue :
            this.content.queryValue;
    }

    public final String getSource() {
        return this.source.queryValue == null ? this.source.defaultValue :
            this.source.queryValue;
    }

    public final String getTerm() {
        return this.term.queryValue == null ? this.term.defaultValue :
            this.term.queryValue;
    }

    /**
     * A null queryValue marks a parameter missing from the URI.
     */
    public static class UtmParameter {
        public final String defaultValue;
        public final String queryValue;

        public UtmParameter(String defaultValue, String queryValue) {
            this.defaultValue = defaultValue;
            this.queryValue = queryValue;
        }
    }
}
