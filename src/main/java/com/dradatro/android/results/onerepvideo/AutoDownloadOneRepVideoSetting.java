/*
 * Lists the three auto-download modes; each constant pairs a string resource id for its label with
 * a short stored key string, both fixed at declaration.
 */
package com.dradatro.android.results.onerepvideo;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public enum AutoDownloadOneRepVideoSetting {
    NEVER(2131428314, "never"),
    ALWAYS(2131428313, "always"),
    WIFI_ONLY(2131428315, "wifi");

    @StringRes
    public final int labelRes;

    @NonNull
    public final String key;

    AutoDownloadOneRepVideoSetting(@StringRes int labelRes,
                                   @NonNull String key) {
        this.labelRes = labelRes;
        this.key = key;
    }
}
