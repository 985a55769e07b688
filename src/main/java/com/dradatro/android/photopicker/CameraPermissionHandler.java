/*
 * Decides whether the camera can be used without asking and, if not, starts a runtime permission
 * request. An app that never declares the camera permission in its manifest gets true at once, as
 * does one that already holds it. Otherwise the caller's three arguments are stored on the single
 * enum instance, the request is started and false is returned.
 */
package com.dradatro.android.photopicker;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

enum CameraPermissionHandler {
    INSTANCE;

    private static final int REQUEST_CODE_CAMERA_PERMISSION = 5050;

    /**
     * Reads the app's own package info with its requested permissions and scans it for the camera
     * entry. A null or empty list, or a failed package lookup, gives false.
     */
    private static boolean isCameraPermissionDeclared(AppCompatActivity appCompatActivity) {
        String packageName = appCompatActivity.getPackageName();
        try {
            PackageInfo packageInfo =
                    appCompatActivity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions == null || requestedPermissions.length <= 0) {
                return false;
            }
            for (String permission : requestedPermissions) {
                if (permission.equals(Manifest.permission.CAMERA)) {
                    return true;
                }
            }

            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final boolean requestCameraPermission(AppCompatActivity appCompatActivity, boolean flag, String cardTagIfAny, boolean otherFlag) {
        // Without the permission in the manifest there is nothing to request at runtime
        if (isCameraPermissionDeclared(appCompatActivity)) {
            if ((ContextCompat.checkSelfPermission(appCompatActivity, Manifest.permission.CAMERA) == 0)) {
                return true;
            }

            // Stored before the request so the values are available once it completes; each later
            // request overwrites them.
            pendingBoolean = flag;
            pendingTag = cardTagIfAny;
            pendingOtherFlag = otherFlag;
            ActivityCompat.requestPermissions(appCompatActivity, new String[] {Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            return false;
        }

        return true;
    }

    String pendingTag;
    boolean pendingBoolean;
    boolean pendingOtherFlag;
}
