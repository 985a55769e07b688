package com.dradatro.android.results.features.workout.events;

/**
 * Example: delay 2000 gives now + 2000; delay -500 gives now.
 */
public class AutoProgressEvent {
    /**
     * The time in System.currentTimeMillis when the progress gets triggered,
     * including the delay (negative delays count as 0)
     */
    public long triggerTimeMillis;
    public float progressFrom;
    public float progressTo;
    public AutoProgressEvent(long delay, float progressFrom, float progressTo) {
        this.triggerTimeMillis = System.currentTimeMillis() + Math.max(delay, 0);
        this.progressFrom = progressFrom;
        this.progressTo = progressTo;
    }
}
