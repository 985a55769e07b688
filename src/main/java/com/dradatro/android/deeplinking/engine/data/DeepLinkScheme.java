/*
 * Classifies a scheme string: empty gives NONE, "http" and "https" in any case give HTTP and
 * HTTPS, a case-insensitive match with the package name gives PACKAGE, and anything else gives
 * OTHER.
 */
package com.dradatro.android.deeplinking.engine.data;

import android.content.Context;

import com.dradatro.android.util.StringUtil;

public enum DeepLinkScheme {
    HTTP,
    HTTPS,
    PACKAGE,
    OTHER,
    NONE;

    public static DeepLinkScheme parse(Context context, String url) {
        return parse(context.getPackageName(), url);
    }

    public static DeepLinkScheme parse(String packageName, String url) {
        if (StringUtil.isEmpty(url)) {
            return NONE;
        }
        if (url.equalsIgnoreCase("http")) {
            return HTTP;
        }
        if (url.equalsIgnoreCase("https")) {
            return HTTPS;
        }
        if (url.equalsIgnoreCase(packageName)) {
            return PACKAGE;
        }
        return OTHER;
    }


}
