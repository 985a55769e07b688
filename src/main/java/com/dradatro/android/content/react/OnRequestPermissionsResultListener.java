/*
 * Callback carrying a permission request's code, the permissions asked for and their grant
 * results.
 */
package com.dradatro.android.content.react;

public interface OnRequestPermissionsResultListener {
    void onRequestPermissionsResult(Integer requestCode, String[] permissions, int[] grantResults);
}
