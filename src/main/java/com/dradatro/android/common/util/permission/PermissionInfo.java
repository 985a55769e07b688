/*
 * Holds the permission names for one id and the string resources PermissionHelper shows after a
 * denial; a zero titleRes, left by the one-argument constructor, turns off the rationale and
 * settings dialogs.
 */
package com.dradatro.android.common.util.permission;

public class PermissionInfo {
    public int messageRes;
    /**
     * Stays -1 unless the four-argument constructor sets it.
     */
    public int snackbarMessage = -1;
    public final String[] permissions;
    public int titleRes;

    public PermissionInfo(String... permissions) {
        this.permissions = permissions;
    }

    public PermissionInfo(int titleRes, int messageRes, String... permissions) {
        this(permissions);
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public PermissionInfo(int titleRes, int messageRes, int snackbarMessage, String... permissions) {
        this(titleRes, messageRes, permissions);
        this.snackbarMessage = snackbarMessage;
    }
}
