/*
 * Callback given the manager and its context once a React context has initialized, as
 * DradatroReactManager does for its instance listeners.
 */
package com.dradatro.android.content.react;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

public interface OnReactInstanceEventListener {
    void onReactContextInitialized(ReactInstanceManager reactInstanceManager, ReactContext reactContext);
}
