/*
 * Carries, as an event, an absolute wall-clock time in ms (now plus the given delay, with negative
 * delays counted as zero), the progress at send time, and a value that starts at zero.
 */
package com.dradatro.android.results.fragments.workoutpager;

public class AutoProgressEvent {
    public long triggerTime;
    public float startProgress;
    public float currentProgress;

    public AutoProgressEvent(long eventTime, float startProgress) {
        this.triggerTime = System.currentTimeMillis() + Math.max(eventTime, 0);
        this.startProgress = startProgress;
        this.currentProgress = 0f;
    }
}
