/*
 * Exposes React Native bridge methods that pass tracking calls from JavaScript to trackers held by
 * the DradatroReactManager singleton. Screen views and feature or usage interactions go to its
 * content tracker, metrics go to its performance tracker, and custom events and errors go to New
 * Relic. ReadableMap arguments are read through helpers that fall back to a default when a key is
 * absent, or are turned into plain Java maps before being passed on. The trackers are fetched from
 * the singleton on every call, so the manager must be set up before JavaScript invokes these
 * methods.
 */
package com.dradatro.android.content.react.modules;

import com.dradatro.android.common.util.debug.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.managers.tracking.ContentTracker;
import com.dradatro.android.content.react.managers.tracking.AdjustFeatureInteractionEventAction;
import com.dradatro.android.content.react.tracking.NewRelicTracker;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Tracking functions. The event names are not validated.
 */
public class TrackingModule extends ReactContextBaseJavaModule {

    /******************************************************************************************************************/

    private static final String TAG = "TrackingModule";

    /**
     * Returns the double under key, or def when the key is absent; it checks only that the key is
     * present, not the value's type.
     */
    private static Double safeGetDouble(ReadableMap readableMap, String key, Double def) {
        if (readableMap.hasKey(key)) {
            return readableMap.getDouble(key);
        } else {
            return def;
        }
    }

    /**
     * Overload with a null default, so an absent key yields null rather than a number.
     */
    private static Long safeGetLong(ReadableMap readableMap, String key) {
        return safeGetLong(readableMap, key, null);
    }

    /**
     * Reads the value through getInt and widens it to Long, so the result never leaves the int
     * range; an absent key returns def.
     */
    private static Long safeGetLong(ReadableMap readableMap, String key, Long def) {
        if (readableMap.hasKey(key)) {
            return Long.valueOf(readableMap.getInt(key));
        } else {
            return def;
        }
    }

    /**
     * Overload with a null default; callers must handle a null result.
     */
    private static String safeGetString(ReadableMap readableMap, String key) {
        return safeGetString(readableMap, key, null);
    }

    /**
     * Returns def both when the key is missing and when it holds a non-string value such as a
     * number or null, so getString is reached only for real strings.
     */
    private static String safeGetString(ReadableMap readableMap, String key, String def) {
        if (!readableMap.hasKey(key) || readableMap.getType(key) != ReadableType.String) {
            return def;
        }
        return readableMap.getString(key);
    }

    /******************************************************************************************************************/

    public TrackingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The bridge registers the module under this name, so JavaScript reaches it as
        // NativeModules.TrackingModule.
        return TAG;
    }

    @ReactMethod
    public void trackEvent(String name, ReadableMap properties) {
        // no-op
    }

    @ReactMethod
    public void trackFeatureInteractionEvent(String featureName, String action) {
        ContentTracker tracker = DradatroReactManager.getInstance().contentTracker;
        // Fails at once with a NullPointerException if the content tracker is not set, before any
        // action object is built.
        Objects.requireNonNull(tracker);
        // The second argument is text built from both inputs, e.g. featureName "share" and action
        // "tap" give "featureInteraction name=share, action=tap".
        tracker.tryTrack(new AdjustFeatureInteractionEventAction(featureName, action),
                "featureInteraction name=" + featureName + ", action=" + action);
    }

    @ReactMethod
    public void trackMetric(final ReadableMap event) {
        String name = safeGetString(event, "name");
        // A missing value counts as 0.0, and a present one is rounded to the nearest whole number:
        // 2.5 becomes 3 and 2.4 becomes 2.
        Long value = Long.valueOf(Math.round(safeGetDouble(event, "value", 0.0d)));
        // Without a string name nothing is tracked; the logged message then always ends in null.
        if (name == null) {
            Log.d(TAG, "trackMetric, invalid event " + name);
            return;
        }
        DradatroReactManager.getInstance().performanceTracker.trackMetric(name, value);
    }

    @ReactMethod
    public void trackNewRelicError(String action, ReadableMap event) {
        HashMap<String, Object> eventData = event.toHashMap();

        // The New Relic tracker is only checked for presence; the error is recorded directly
        // through APMUtils under the "error" type, not through the tracker.
        NewRelicTracker tracker = DradatroReactManager.getInstance().newRelicTracker;
        Objects.requireNonNull(tracker);
        Log.d("NewRelicTracker", "trackNewRelicEvent " + action);
        APMUtils.recordCustomEvent("error", action, eventData);
    }

    @ReactMethod
    public void trackNewRelicEvent(String action, ReadableMap event) {
        HashMap<String, Object> eventData = event.toHashMap();

        // Unlike trackNewRelicError, this goes through the tracker, which records it under the
        // "event" type.
        DradatroReactManager.getInstance().newRelicTracker.trackEvent(action, eventData);
    }

    @ReactMethod
    public void trackScreenView(String screenName) {
        DradatroReactManager.getInstance().contentTracker.trackScreenView(screenName);
    }

    @ReactMethod
    public void trackUsageInteractionEvent(String counterName, String counterAction, ReadableMap incrementValue) {
        // Starts empty, so a null incrementValue still sends an empty map to the content tracker.
        HashMap<String, String> set = new HashMap<>();
        if (incrementValue != null) {
            Map<String, Object> hashMap = incrementValue.toHashMap();
            if (hashMap != null) {
                // The LinkedHashMap keeps the source order while null values are filtered out, but
                // its entries are then copied into a HashMap, so that order does not reach the
                // tracker.
                Map<String, String> linkedHashMap = new LinkedHashMap<>(hashMap.size());
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    // Null values are skipped; the others are turned into text with toString.
                    // For example, a Double 3.0 arrives as "3.0".
                    if (entry.getValue() != null) {
                        linkedHashMap.put(entry.getKey(), entry.getValue().toString());
                    }
                }
                set = new HashMap<>(linkedHashMap);
            } else {
                set = new HashMap<>();
            }
        }
        DradatroReactManager.getInstance().contentTracker.trackAdjustUsageInteractionEvent(counterName, counterAction, set);
    }
}
