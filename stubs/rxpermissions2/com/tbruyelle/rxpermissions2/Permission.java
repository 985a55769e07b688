// Replacement of the RxPermissions library (com.tbruyelle.rxpermissions2), written for this project
// from its callers: asks Android for the permission state and requests through the host.
package com.tbruyelle.rxpermissions2;

import androidx.annotation.NonNull;

/** The answer for one permission. */
public class Permission {

    @NonNull
    public final String name;
    public final boolean granted;
    /** Denied, and Android would show a rationale (so the user did not ask never to be asked again). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(@NonNull String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
