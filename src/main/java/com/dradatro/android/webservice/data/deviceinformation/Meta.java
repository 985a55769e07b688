/*
 * Holds the latest app version string of a device information reply, read through a getter and
 * printed by toString.
 */
package com.dradatro.android.webservice.data.deviceinformation;

public class Meta {
    private String latestAppVersion;

    public String getLatestAppVersion() {
        return latestAppVersion;
    }

    @Override
    public String toString() {
        return "Meta [latestAppVersion=" + latestAppVersion + "]";
    }
}
