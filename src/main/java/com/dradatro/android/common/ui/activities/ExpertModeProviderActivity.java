package com.dradatro.android.common.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Expert mode: while it is on, the server urls that the developer settings store
 * (webservice, hubs, web portal) replace the app's own ones. It is off until the stored flag
 * "expertModeEnabled" is set.
 */
public class ExpertModeProviderActivity extends Activity {

    /** The stored flag, read once; null until then. */
    public static Boolean expertModeEnabled;

    public static boolean isExpertModeEnabled(Context context) {
        if (expertModeEnabled == null) {
            expertModeEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("expertModeEnabled", false);
        }
        return expertModeEnabled;
    }
}
