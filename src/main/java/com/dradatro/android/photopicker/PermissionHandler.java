/*
 * Asks for storage and camera runtime permissions for the photo picker and keeps what is needed to
 * resume the interrupted action once the user answers. openUriWithPermission probes a URI once and
 * records the URI and callback only when storage access is refused. The camera methods store the
 * multiple, source and delete-source values instead. All requests use code 5050, and the pending
 * fields sit on the single enum instance, so each new request overwrites what an earlier one left.
 */
package com.dradatro.android.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import bolts.AppLinks;

import com.dradatro.android.results.contentProvider.DbMigrationFrom21;

import java.io.IOException;
import java.io.InputStream;

public enum PermissionHandler {
    INSTANCE;
    
    /**
     * Callback to resume after a storage request; only the URI path sets it.
     */
    public PhotoPickerInterface pendingCallback;
    public boolean pendingMultiple;
    public boolean pendingFlag;
    public String pendingSource;
    public Uri pendingUri;

    /**
     * Returns true only when a permission request was issued and the caller should wait; false
     * means go on, including when the check was already done or the permission is held.
     */
    public boolean openUriWithPermission(Activity activity, @Nullable Fragment fragment, Uri uri, PhotoPickerInterface callback) {
        // Once the persisted flag is true, every later call skips the probe.
        if (!PhotoPickerSettings.INSTANCE.readExternalPermissionCheck.get().booleanValue()) {
            if (!isPermissionGranted(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                // Probe read access; a SecurityException means the storage permission has to be requested
                try {
                    InputStream is = AppLinks.a(uri, activity);
                    if (is != null) {
                        is.close();
                    }
                } catch (SecurityException e) {
                    if (fragment != null) {
                        this.pendingUri = uri;
                        this.pendingCallback = callback;
                        if (DbMigrationFrom21.isMarshmallowOrLater()) {
                            fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5050);
                        }
                    } else {
                        this.pendingUri = uri;
                        this.pendingCallback = callback;
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5050);
                    }
                    return true;
                } catch (IOException e) {
                }
                // Reached when the probe read succeeded or threw IOException; persisting the flag
                // stops any later call from probing again.
                PhotoPickerSettings.INSTANCE.readExternalPermissionCheck.set(true);
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true when the camera can be used now: CAMERA is either not listed in the manifest,
     * so there is nothing to ask for, or already granted. False means a request was sent and the
     * saved values wait for its result.
     */
    public boolean requestCameraPermission(Activity activity, boolean multiple, String source, boolean canDeleteSource) {
        if (!isCameraPermissionDeclared(activity)) {
            return true;
        }
        if (isPermissionGranted(activity, "android.permission.CAMERA")) {
            return true;
        }
        this.pendingMultiple = multiple;
        this.pendingSource = source;
        this.pendingFlag = canDeleteSource;
        // Clearing the URI leaves state that describes this camera request rather than an earlier
        // storage one.
        this.pendingUri = null;
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 5050);
        return false;
    }

    public final boolean isCameraPermissionDeclared(Context context) {
        boolean isCameraPermissionFound = false;
        String packageName = context.getPackageName();
        try {
            // 4096 is PackageManager.GET_PERMISSIONS, which requestedPermissions needs in order to
            // be filled in.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 4096);
            String[] requestedPermissions = pi.requestedPermissions;
            // A null or empty list, or an unknown package, leaves the result false; the scan stops
            // at the first CAMERA entry.
            if (requestedPermissions != null && requestedPermissions.length > 0) {
                String[] requestedPermissions2 = pi.requestedPermissions;
                int length = requestedPermissions2.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (!requestedPermissions2[i].equals("android.permission.CAMERA")) {
                        i++;
                    } else {
                        isCameraPermissionFound = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isCameraPermissionFound;
    }

    public final boolean isPermissionGranted(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result, such as denied, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * Makes the same decisions as requestCameraPermission, but sends the request through the
     * fragment so the fragment's own result callback receives it.
     */
    public boolean requestCameraPermissionFromFragment(Fragment fragment, boolean multiple, String source, boolean canDeleteSource) {
        if (!isCameraPermissionDeclared(fragment.getContext())) {
            return true;
        }
        if (isPermissionGranted(fragment.getContext(), "android.permission.CAMERA")) {
            return true;
        }
        this.pendingMultiple = multiple;
        this.pendingSource = source;
        this.pendingFlag = canDeleteSource;
        this.pendingUri = null;
        // The request is only issued when isMarshmallowOrLater() returns true.
        if (DbMigrationFrom21.isMarshmallowOrLater()) {
            fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 5050);
        }
        return false;
    }
}
