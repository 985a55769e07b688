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

/**
 * Breadcrumbs and error events go to both New Relic and Embrace; metrics, custom events and
 * handled exceptions go to New Relic only.
 */
public abstract class APMUtils {
    /**
     * Only read or changed while holding its own monitor in logErrorOnce. It is keyed by exact
     * class, so a subclass counts as a separate type.
     */
    public static final HashSet<Class<? extends Throwable>> reportedErrorTypes = new HashSet<>();

    public static void logBreadcrumb(String str) {
        NewRelic.recordBreadcrumb(str);
        Embrace.getInstance().logBreadcrumb(str);
    }

    /**
     * Runs once the New Relic agent has started: the agent gets the user identifier.
     */
    public static void afterNewRelicStart(Context context) {
        updateUserIdentifier();
    }

    public static void updateUserIdentifier() {
        String userId = ApmConfigHelper.getApmConfig().getBaseUrl();
        if (StringUtil.isEmpty(userId)) {
            // Stands in for an empty id so both services are always given a non-empty identifier.
            userId = "-";
        }
        NewRelic.setAttribute("rt_uidt", userId);
        Embrace.getInstance().setUserIdentifier(userId);
    }

    public static void logErrorEvent(String str, String str2, Map<String, ?> map) {
        recordCustomEvent(str, str2, map);
        HashMap hashMap = new HashMap();
        // The map must not be null here. recordCustomEvent accepts null, but this loop would
        // throw.
        for (String next : (String[]) map.keySet().toArray(new String[0])) {
            hashMap.put(next, map.get(next));
        }
        Embrace.getInstance().logError(str2, hashMap, false);
    }

    /**
     * With z false or a null throwable, every call is logged. Otherwise only the first throwable
     * of each class is logged for the life of the process.
     */
    public static void logErrorOnce(String str, Throwable th, boolean z) {
        Class<? extends Throwable> cls;
        if (!z || th == null) {
            logError(str, th, null);
            return;
        }
        // The check and the add share one lock, so two threads hitting the same new class cannot
        // both log it.
        synchronized (reportedErrorTypes) {
            cls = th.getClass();
            if (!reportedErrorTypes.contains(cls)) {
                reportedErrorTypes.add(cls);
            } else {
                return;
            }
        }
        logError(str, th, null);
    }

    /** The same reports under the name their callers use: with z, once per throwable class. */
    public static void reportError(String str, Throwable th, boolean z) {
        logErrorOnce(str, th, z);
    }

    public static void reportError(String str, Throwable th) {
        logError(str, th, null);
    }

    public static void reportError(String str, Throwable th, Map<String, Object> map) {
        logError(str, th, map);
    }

    public static void logError(String str, Throwable th, Map<String, Object> map) {
        HashMap hashMap;
        if (ApmConfigHelper.getApmConfig().isEnabled()) {
            if (!NewRelic.isStarted()) {
                RtNewRelic.startNewRelic(RtApplication.getInstance());
            }
            if (map == null) {
                hashMap = new HashMap(1);
            } else {
                hashMap = new HashMap(map);
            }
            refreshConfig();
            // recordHandledException takes an Exception, so any other Throwable is wrapped; the
            // cast below relies on this.
            if (!(th instanceof Exception)) {
                th = new Exception(th);
            }
            // Added to the copy, so the caller's map is never changed; it overrides any
            // "ErrorName" the caller passed.
            hashMap.put("ErrorName", str);
            NewRelic.recordHandledException((Exception) th, (Map<String, Object>) hashMap);
        }
    }

    /**
     * {@link #logEventWithDescriptions} under the name its callers use; without descriptions when
     * only the name is given.
     */
    public static void logEvent(String str) {
        logEventWithDescriptions(str, null);
    }

    public static void logEvent(String str, String str2, EventDescription... eventDescriptionArr) {
        logEventWithDescriptions(str, str2, eventDescriptionArr);
    }

    public static void logEventWithDescriptions(String str, String str2, EventDescription... eventDescriptionArr) {
        HashMap hashMap = new HashMap();
        if (eventDescriptionArr != null) {
            for (EventDescription eventDescription : eventDescriptionArr) {
                if (!(eventDescription == null || eventDescription.key == null || eventDescription.value == null)) {
                    hashMap.put(eventDescription.key, eventDescription.value);
                }
            }
        }
        recordCustomEvent(str, str2, hashMap);
    }

    public static void recordMetric(String str, String str2, boolean z) {
        int i;
        // Success is recorded as 1 and failure as 2.
        if (z) {
            i = 1;
        } else {
            i = 2;
        }
        // Dropped silently when a name is empty, APM is disabled or New Relic has not started.
        // Unlike the other methods, this one never starts it.
        if (!StringUtil.isEmpty(str) && !StringUtil.isEmpty(str2) && ApmConfigHelper.getApmConfig().isEnabled() && NewRelic.isStarted()) {
            NewRelic.recordMetric(str, str2, (double) i);
        }
    }

    public static void recordCustomEvent(String str, String str2, Map<String, ?> map) {
        if (ApmConfigHelper.getApmConfig().isEnabled()) {
            if (!NewRelic.isStarted()) {
                RtNewRelic.startNewRelic(RtApplication.getInstance());
            }
            Map hashMap = map == null ? new HashMap() : new HashMap(map);
            // A null event type drops the event, even though New Relic may already have been
            // started above.
            if (str != null) {
                refreshConfig();
                NewRelic.recordCustomEvent(str, str2, new HashMap(hashMap));
            }
        }
    }

    /**
     * Refresh failures are swallowed, so reporting never throws because of configuration.
     */
    public static void refreshConfig() {
        try {
            ApmConfigHelper.getApmConfig().start();
        } catch (Exception unused) {
        }
    }
}
