/*
 * Plays the same role as the activity requester for a fragment held weakly: the fragment asks for
 * permissions itself and gets the result callbacks if it implements PermissionListener. It counts
 * as available only while it exists and is attached to an activity, which also supplies its
 * context.
 */
package com.dradatro.android.common.util.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class FragmentPermissionRequester extends PermissionRequester {
    public final WeakReference<Fragment> fragmentRef;

    @Override
    public final boolean isAvailable() {
        Fragment fragment = this.fragmentRef.get();
        // A detached fragment has no activity, so it cannot supply a context for dialogs.
        return fragment != null && fragment.getActivity() != null;
    }

    @Override
    public final void onDenied() {
        Fragment fragment = this.fragmentRef.get();
        if (fragment instanceof PermissionListener) {
            ((PermissionListener) fragment).onPermissionDenied(this.permissionId);
        }
    }

    @Override
    public final void onGranted() {
        Fragment fragment = this.fragmentRef.get();
        if (fragment instanceof PermissionListener) {
            ((PermissionListener) fragment).onPermissionGranted(this.permissionId);
        }
    }

    @Override
    public final void requestPermissions(String[] permissions) {
        // Uses code 130 as well; handlePermissionResult compares only the low byte, so a fragment
        // result whose code carries extra high bits still matches.
        this.fragmentRef.get().requestPermissions(permissions, 130);
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        return this.fragmentRef.get().shouldShowRequestPermissionRationale(permission);
    }

    public FragmentPermissionRequester(Fragment fragment, int permissionId) {
        super(permissionId);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final Context getContext() {
        return this.fragmentRef.get().getActivity();
    }
}
