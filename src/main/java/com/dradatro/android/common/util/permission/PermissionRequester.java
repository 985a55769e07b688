package com.dradatro.android.common.util.permission;

import android.content.Context;

/**
 * What asks {@link PermissionHelper} for the permissions of one request id (an activity or a
 * fragment): it asks the platform, answers whether a rationale should be shown, and hears the
 * outcome.
 */
public abstract class PermissionRequester {

    public final int permissionId;

    public PermissionRequester(int permissionId) {
        this.permissionId = permissionId;
    }

    /** False once the activity or fragment is gone; the result is then dropped. */
    public abstract boolean isAvailable();

    public abstract Context getContext();

    public abstract void requestPermissions(String[] permissions);

    public abstract boolean shouldShowRationale(String permission);

    public abstract void onGranted();

    public abstract void onDenied();
}
