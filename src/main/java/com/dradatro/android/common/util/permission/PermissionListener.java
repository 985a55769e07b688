package com.dradatro.android.common.util.permission;

/**
 * Implemented by an activity or fragment that wants the outcome of a permission request
 * (ActivityPermissionRequester, FragmentPermissionRequester); the argument is the request's id.
 */
public interface PermissionListener {
    void onPermissionDenied(int requestCode);

    void onPermissionGranted(int requestCode);
}
