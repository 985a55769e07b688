/*
 * Static helpers that send breadcrumbs, handled errors, custom events, metrics and the user
 * identifier to New Relic, and some of them also to Embrace. logError and recordCustomEvent do
 * nothing while the APM config is disabled. Otherwise they start the agent on demand with the
 * application instance and call refreshConfig before recording. The reportError and logEvent
 * overloads funnel into those two, and logErrorOnce filters by throwable class through the shared
 * reportedErrorTypes set.
 */
package com.dradatro.android.apm;

import android.content.Context;

import com.newrelic.agent.android.NewRelic;
import com.dradatro.android.apm.config.ApmConfigHelper;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.util.StringUtil;

import io.embrace.android.embracesdk.Embrace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class APMUtils {
    /**
     * Exact runtime classes already reported by logErrorOnce, guarded by locking the set itself; a
     * subclass counts as its own type, and no code here removes entries.
     */
    public static final HashSet<Class<? extends Throwable>> reportedErrorTypes = new HashSet<>();

    /**
     * Goes to both services with no enabled check and no agent start.
     */
    public static void logBreadcrumb(String message) {
        NewRelic.recordBreadcrumb(message);
        Embrace.getInstance().logBreadcrumb(message);
    }

    /**
     * Runs once the New Relic agent has started: the agent gets the user identifier.
     */
    public static void afterNewRelicStart(Context context) {
        updateUserIdentifier();
    }

    /**
     * The value is read from the APM config's getBaseUrl and an empty one becomes "-"; the result
     * is set as New Relic attribute rt_uidt and as Embrace's user identifier.
     */
    public static void updateUserIdentifier() {
        String userId = ApmConfigHelper.getApmConfig().getBaseUrl();
        if (StringUtil.isEmpty(userId)) {
            userId = "-";
        }
        NewRelic.setAttribute("rt_uidt", userId);
        Embrace.getInstance().setUserIdentifier(userId);
    }

    /**
     * The map must not be null: recordCustomEvent accepts null, but the copy loop for Embrace's
     * logError dereferences it.
     */
    public static void logErrorEvent(String eventType, String eventName, Map<String, ?> map) {
        recordCustomEvent(eventType, eventName, map);
        HashMap hashMap = new HashMap();
        for (String next : map.keySet().toArray(new String[0])) {
            hashMap.put(next, map.get(next));
        }
        Embrace.getInstance().logError(eventName, hashMap, false);
    }

    /**
     * With oncePerType false or a null throwable, every call is logged. Otherwise only the first
     * throwable of each class is logged for the life of the process.
     */
    public static void logErrorOnce(String errorName, Throwable throwable, boolean oncePerType) {
        Class<? extends Throwable> cls;
        if (!oncePerType || throwable == null) {
            logError(errorName, throwable, null);
            return;
        }
        // Check and insert share one lock, so two threads reporting the same class at once log it
        // only once; the logging itself runs after the lock is released.
        synchronized (reportedErrorTypes) {
            cls = throwable.getClass();
            if (!reportedErrorTypes.contains(cls)) {
                reportedErrorTypes.add(cls);
            } else {
                return;
            }
        }
        logError(errorName, throwable, null);
    }

    /** The same reports under the name their callers use: with oncePerType, once per throwable class. */
    public static void reportError(String errorName, Throwable throwable, boolean oncePerType) {
        logErrorOnce(errorName, throwable, oncePerType);
    }

    public static void reportError(String errorName, Throwable throwable) {
        logError(errorName, throwable, null);
    }

    public static void reportError(String errorName, Throwable throwable, Map<String, Object> attributes) {
        logError(errorName, throwable, attributes);
    }

    /**
     * Attributes are copied before ErrorName is added, so the caller's map is left untouched and a
     * caller key named ErrorName is overwritten.
     */
    public static void logError(String errorName, Throwable throwable, Map<String, Object> attributes) {
        HashMap hashMap;
        if (ApmConfigHelper.getApmConfig().isEnabled()) {
            if (!NewRelic.isStarted()) {
                RtNewRelic.startNewRelic(RtApplication.getInstance());
            }
            if (attributes == null) {
                hashMap = new HashMap(1);
            } else {
                hashMap = new HashMap(attributes);
            }
            refreshConfig();
            // recordHandledException takes an Exception, so an Error becomes the cause of a new
            // one; a null throwable also fails instanceof and is sent as an Exception with no
            // cause.
            if (!(throwable instanceof Exception)) {
                throwable = new Exception(throwable);
            }
            hashMap.put("ErrorName", errorName);
            NewRelic.recordHandledException((Exception) throwable, (Map<String, Object>) hashMap);
        }
    }

    /**
     * {@link #logEventWithDescriptions} under the name its callers use; without descriptions when
     * only the name is given.
     */
    public static void logEvent(String eventType) {
        logEventWithDescriptions(eventType, null);
    }

    public static void logEvent(String eventType, String eventName, EventDescription... eventDescriptionArr) {
        logEventWithDescriptions(eventType, eventName, eventDescriptionArr);
    }

    /**
     * Skips null descriptions and any with a null key or value; for a repeated key the later value
     * wins. logEvent(eventType) arrives here with a null eventName.
     */
    public static void logEventWithDescriptions(String eventType, String eventName, EventDescription... eventDescriptionArr) {
        HashMap hashMap = new HashMap();
        if (eventDescriptionArr != null) {
            for (EventDescription eventDescription : eventDescriptionArr) {
                if (!(eventDescription == null || eventDescription.key == null || eventDescription.value == null)) {
                    hashMap.put(eventDescription.key, eventDescription.value);
                }
            }
        }
        recordCustomEvent(eventType, eventName, hashMap);
    }

    /**
     * Success is sent as 1 and failure as 2. This path never starts the agent, so the metric is
     * dropped unless New Relic already runs, the config is enabled and both strings are non-empty.
     */
    public static void recordMetric(String name, String category, boolean success) {
        int value;
        if (success) {
            value = 1;
        } else {
            value = 2;
        }
        if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(category) && ApmConfigHelper.getApmConfig().isEnabled() && NewRelic.isStarted()) {
            NewRelic.recordMetric(name, category, (double) value);
        }
    }

    public static void recordCustomEvent(String eventType, String eventName, Map<String, ?> attributes) {
        if (ApmConfigHelper.getApmConfig().isEnabled()) {
            if (!NewRelic.isStarted()) {
                RtNewRelic.startNewRelic(RtApplication.getInstance());
            }
            Map hashMap = attributes == null ? new HashMap() : new HashMap(attributes);
            if (eventType != null) {
                refreshConfig();
                NewRelic.recordCustomEvent(eventType, eventName, new HashMap(hashMap));
            }
        }
    }

    /**
     * Any Exception from start() is swallowed so the report that follows is still recorded.
     */
    public static void refreshConfig() {
        try {
            ApmConfigHelper.getApmConfig().start();
        } catch (Exception unused) {
        }
    }
}
