package com.dradatro.android.content.react.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dradatro.android.content.react.managers.notifications.NotificationInboxBell;
import com.dradatro.android.content.react.modules.AdModule;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.content.react.modules.NavigationModule;
import com.dradatro.android.content.react.modules.NotificationInboxModule;
import com.dradatro.android.content.react.modules.StorageModule;
import com.dradatro.android.content.react.modules.TrackingModule;
import com.dradatro.android.content.util.activity.ActivityRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules and views for the React Native content.
 */
public class DradatroReactPackage implements ReactPackage {

    private final ActivityRunner activityRunner;

    public DradatroReactPackage(ActivityRunner activityRunner) {
        this.activityRunner = activityRunner;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new ContentModule(reactContext, activityRunner),
                new NotificationInboxModule(reactContext, activityRunner),
                new AdModule(reactContext, activityRunner),
                new StorageModule(reactContext),
                new TrackingModule(reactContext),
                new NavigationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new NotificationInboxBell());
    }
}
