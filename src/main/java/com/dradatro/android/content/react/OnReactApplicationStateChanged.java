/*
 * Callback told whether the React application became active or inactive.
 */
package com.dradatro.android.content.react;

public interface OnReactApplicationStateChanged {
    void onReactApplicationStateChanged(boolean active);
}
