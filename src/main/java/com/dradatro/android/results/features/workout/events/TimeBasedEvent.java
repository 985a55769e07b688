package com.dradatro.android.results.features.workout.events;

/**
 * Example: delay 1500 gives now + 1500; delay -1 gives now.
 */
public class TimeBasedEvent {
    /**
     * The time in System.currentTimeMillis when the progress gets triggered,
     * including the delay (negative delays count as 0)
     */
    public long triggerTimeMillis;
    public float progressFrom;
    public float progressTo;

    public TimeBasedEvent(long delay, float progressFrom, float progressTo) {
        this.triggerTimeMillis = System.currentTimeMillis() + Math.max(delay, 0);
        this.progressFrom = progressFrom;
        this.progressTo = progressTo;
    }
}
