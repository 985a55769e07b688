package com.dradatro.android.content.react.managers;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dradatro.android.content.react.OnReactInstanceEventListener;

import java.lang.ref.WeakReference;

/**
 * Class handling the back events in all the content fragments
 */
public final class ContentBackHandler implements DefaultHardwareBackBtnHandler, OnReactInstanceEventListener {
    public ReactInstanceManager reactInstanceManager;
    /**
     * Held weakly so this handler does not keep a fragment alive; a cleared or null reference
     * makes back presses do nothing.
     */
    public WeakReference<DefaultHardwareBackBtnHandler> handlerRef;

    /**
     * Starts true; it is set false before the system back callback runs.
     */
    public boolean enabled = true;

    /**
     * Call this method to invoke a system back event
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // Disable, to allow the system back callback
        enabled = false;
        // The flag is cleared first, so the forwarded call is treated as a system back.
        if (this.handlerRef != null) {
            DefaultHardwareBackBtnHandler handler = this.handlerRef.get();
            if (handler != null)
                handler.invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void onReactContextInitialized(ReactInstanceManager reactInstanceManager, ReactContext reactContext) {
        // Stored only from this callback, so it stays null until a React context exists.
        this.reactInstanceManager = reactInstanceManager;
    }
}
