/*
 * Callback told when a React fragment becomes visible or hidden.
 */
package com.dradatro.android.content.react;

public interface OnReactFragmentVisibilityChange {
    void onVisibilityChange(boolean visible);
}
