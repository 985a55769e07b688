package com.dradatro.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Provides version information about the application
 */
public class VersionInfo implements Comparable {

    public static VersionInfo instance = null;
    public final int versionCode;
    public final String versionName;

    public VersionInfo(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Instantiates a new build state and stores it in a static variable.
     *
     * @param appCtx The current app context
     * @return the {@link VersionInfo} instance
     */
    public static VersionInfo get(Context appCtx) {
        // The outer check skips locking once the instance is loaded. The inner check stops two
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (VersionInfo.class) {
                if (instance == null) {
                    // load state
                    try {
                        PackageManager pm = appCtx.getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(appCtx.getApplicationInfo().packageName, PackageManager.GET_META_DATA);

                        instance = new VersionInfo(pi.versionCode, pi.versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        // The app's own package not being found is treated as impossible and
                        // surfaces as an unchecked exception.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by versionCode only and ignores versionName. A non-VersionInfo argument throws
        // ClassCastException.
        return Integer.compare(this.versionCode, ((VersionInfo) obj).versionCode);
    }
}
