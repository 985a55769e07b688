/*
 * Asks for permissions on behalf of an activity held through a weak reference, so a pending
 * request does not keep a destroyed activity alive. PermissionHelper uses isAvailable to learn
 * whether the activity still exists; the result callbacks reach it only when it implements
 * PermissionListener.
 */
package com.dradatro.android.common.util.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

public class ActivityPermissionRequester extends PermissionRequester {
    public final WeakReference<Activity> activityRef;

    @Override
    public final boolean isAvailable() {
        return this.activityRef.get() != null;
    }

    @Override
    public final void onDenied() {
        Activity activity = this.activityRef.get();
        // An activity that does not implement PermissionListener gets no callback; the outcome is
        // dropped.
        if (activity instanceof PermissionListener) {
            ((PermissionListener) activity).onPermissionDenied(this.permissionId);
        }
    }

    @Override
    public final void onGranted() {
        Activity activity = this.activityRef.get();
        if (activity instanceof PermissionListener) {
            ((PermissionListener) activity).onPermissionGranted(this.permissionId);
        }
    }

    @Override
    public final void requestPermissions(String[] permissions) {
        // Code 130 is the one handlePermissionResult accepts; the weak reference must still hold
        // the activity here.
        ActivityCompat.requestPermissions(this.activityRef.get(), permissions, 130);
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this.activityRef.get(), permission);
    }

    public ActivityPermissionRequester(Activity activity, int permissionId) {
        super(permissionId);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Context getContext() {
        return this.activityRef.get();
    }
}
