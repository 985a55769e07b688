/*
 * Collects named durations during React Native startup and reports them once as a custom APM
 * event. Start points live in startTimes; saveEvent stores the event time minus the key's start,
 * or minus the nf_root_view start when the key has none. Becoming visible starts a 5-second
 * timeout, and each saved event restarts it while it is running. When the timeout finishes, the
 * durations are logged and recorded, finished is set, and every later call is ignored.
 */
package com.dradatro.android.content.react.managers.tracking.performance;

import com.dradatro.android.common.util.debug.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.content.react.OnReactApplicationStateChanged;
import com.dradatro.android.content.react.OnReactFragmentVisibilityChange;
import com.dradatro.android.content.react.OnReactInstanceEventListener;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.tracking.NewRelicTracker;
import com.dradatro.android.content.util.MutableMapToStringFunction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Class handling android and react native performance tracking
 */
public final class PerformanceTracker implements
        OnReactInstanceEventListener,
        OnReactApplicationStateChanged,
        OnReactFragmentVisibilityChange {

    /**
     * Insertion-ordered, so the log and the recorded event list keys in first-saved order; saving
     * a key again overwrites its value.
     */
    public final Map<String, Long> durations = new LinkedHashMap<>();
    /**
     * Only these keys can be marked; both start at 0 until markStart sets them.
     */
    public final Map<String, Long> startTimes = MapsKt.mutableMapOf(new Pair[]{
            new Pair<>("nf_react_context_created", 0L), // Add additional timers that you consider to be your starting point
            new Pair<>("nf_root_view", 0L)
         });
    public ContentCountDownTimer timeoutTimer = new ContentCountDownTimer(5000L) {
        @Override
        public void onTimerFinished() {
            NewRelicTracker tracker = DradatroReactManager.getInstance().newRelicTracker;
            Objects.requireNonNull(tracker);
            Log.d("NewRelicTracker",
                    "trackPerformanceEvent \n" + CollectionsKt.joinToString(MapsKt.toList(durations), "\n", "",
                    "", -1, "...", MutableMapToStringFunction.INSTANCE));
            // Recorded once, because the finished flag set below makes every other method return
            // early.
            APMUtils.recordCustomEvent("rt_news_feed_performance", null, durations);
            PerformanceTracker.this.finished = true;
            // Clearing the timer makes onVisibilityChange and saveEvent skip it from now on.
            PerformanceTracker.this.timeoutTimer = null;
        }
    };
    public boolean finished;

    public static void saveEvent$default(PerformanceTracker tracker, String key, long time, int mask) {
        // Bit 2 of the mask selects the current wall-clock time; for example, mask 2 ignores the
        // passed 0 and uses System.currentTimeMillis().
        tracker.saveEvent(key, (mask & 2) != 0 ? System.currentTimeMillis() : time);
    }

    public final void markStart(String key) {
        if (this.finished) return;
        Long startValue;
        // Unknown keys return here, so markStart never adds new start points.
        if ((startValue = (Long) this.startTimes.get(key)) == null) return;
        this.startTimes.put(key, System.currentTimeMillis());
    }

    public final void saveEvent(String key, long time) {
        Long startValue;
        if (finished) return;
        // Restart the timeout with every saved event
        if (timeoutTimer != null && timeoutTimer.running) {
            timeoutTimer.timer.cancel();
            timeoutTimer.timer.start();
        }
        startValue = PerformanceTracker.this.startTimes.get(key);
        if (startValue == null) {
            // For example, with nf_root_view started at 1000 and no start for key x,
            // saveEvent("x", 1800) stores 800.
            startValue = PerformanceTracker.this.startTimes.get("nf_root_view");
        }
        long duration = time - (startValue != null ? startValue.longValue() : 0L);
        PerformanceTracker.this.durations.put(key, duration);

        Log.d(
                 "PerformanceTracker",
                "saveEvent, Added event=" + key + ", duration=" + duration
        );
    }

    /**
     * Records a value measured by the content itself; it is reported with the durations.
     */
    public final void trackMetric(String key, Long value) {
        if (finished) return;
        // Stored as given without subtracting a start time, and it overwrites any duration already
        // saved under the same key.
        this.durations.put(key, value);
        Log.d("PerformanceTracker", "trackMetric, Added metric=" + key + ", value=" + value);
    }

    @Override
    public void onReactApplicationStateChanged(boolean finishedLoading) {
        // Only the true case saves an event, timestamped now.
        if (finishedLoading) saveEvent$default(this, "nf_app_finished_loading", 0L, 2);
    }

    @Override
    public void onReactContextInitialized(ReactInstanceManager instanceManager, ReactContext reactContext) {
        saveEvent$default(this, "nf_react_context_created", 0L, 2);
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        // Only a visible change can start the timer; a running timer is left alone, and after
        // finishing the timer field is null.
        if (!visible) return;
        if (this.finished) return;
        final ContentCountDownTimer myTimer = this.timeoutTimer;
        if (myTimer == null) return;
        if (!myTimer.running) {
            myTimer.running = true;
            myTimer.timer.start();
        }

    }
}
