/*
 * Loads the native React Native and Hermes libraries before an instance is built, then runs the
 * caller's work. isLoaded records whether the last load succeeded. setBridgeDidInit rewrites
 * ReactBridge's private init flag by reflection, both before a load and after a failure.
 */
package com.dradatro.android.content.react;

import android.app.Application;

import com.dradatro.android.common.util.debug.Log;

import com.facebook.react.bridge.ReactBridge;
import com.facebook.soloader.SoLoader;
import com.dradatro.android.content.util.exceptionHandler.ContentStatusManager;

import java.lang.reflect.Field;

public class ReactLoadingHelper {

    public static boolean isLoaded = false;

    /**
     * Runs the callback synchronously, and only after every step succeeds. On any Throwable the
     * helper is marked not loaded, the bridge flag is set to true, the error is logged, the news
     * feed is disabled and the callback is skipped.
     */
    public static void load(Application application, Runnable runnable) {
        if (!isLoaded) {
            // Before a first or repeated load the flag is cleared, so staticInit initializes the
            // bridge.
            setBridgeDidInit(false);
        }
        try {
            SoLoader.init(application, false);
            SoLoader.loadLibrary("hermes");
            SoLoader.loadLibrary("hermes-executor-release");
            ReactBridge.staticInit();
            isLoaded = true;
            runnable.run();
        } catch (Throwable throwable) {
            isLoaded = false;
            setBridgeDidInit(true);
            Log.e("ReactLoadingHelper", "onLoaderException", throwable);
            ContentStatusManager statusManager = ContentStatusManager.NO_INSTANCE;
            ContentStatusManager.disableNewsFeed(throwable);
        }
    }

    // Overrides ReactBridge's private init flag so that staticInit() runs again or is skipped
    public static void setBridgeDidInit(boolean didInit) {
        try {
            Field declaredField = ReactBridge.class.getDeclaredField("sDidInit");
            declaredField.setAccessible(true);
            declaredField.set(null, Boolean.valueOf(didInit));
        } catch (Throwable throwable) {
            Log.e("ReactLoadingHelper", "onLoaderException", throwable);
        }
    }
}
