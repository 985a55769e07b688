package com.dradatro.android.content.react.modules;

import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dradatro.android.content.react.DradatroReactManager;

/**
 * Navigation events from the app to the React Native content.
 */
public class NavigationModule extends ReactContextBaseJavaModule {

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NavigationModule";
    }

    /**
     * Offers a deep link to the React Native content, which opens it if it knows the route.
     */
    public static void sendEventTryHandleDeepLinkInReactNative(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DradatroReactManager.getInstance().eventEmitter.emit("tryHandleDeepLinkInReactNative", bundle);
    }

    public static void sendEventNewsFeedIconPressed() {
        DradatroReactManager.getInstance().eventEmitter.emit("newsFeedIconPressed");
    }
}
