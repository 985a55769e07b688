package com.dradatro.android.common.data;

/**
 * The installed app's version, as {@code ApplicationStatus} reads it from the package manager.
 */
public class VersionInfo {

    public String versionName;
    public int versionCode;
}
