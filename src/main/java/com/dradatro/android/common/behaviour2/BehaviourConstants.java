/*
 * Keeps a static copy of the app's version number, filled in by loadAppVersion from the package
 * manager's record for this app.
 */
package com.dradatro.android.common.behaviour2;

import android.content.Context;

public class BehaviourConstants {
    private static long appVersion;

    public static void loadAppVersion(Context context) {
        try {
            // major part of the version name, e.g. "10" of "10.3.1"
            BehaviourConstants.appVersion = Long.parseLong(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.split("\\.")[0]);
        } catch (Exception e) {
            // Any lookup or parse failure, for example a non-numeric leading segment, stores 0.
            BehaviourConstants.appVersion = 0;
        }
    }
}
