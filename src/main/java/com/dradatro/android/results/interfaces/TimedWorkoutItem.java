/*
 * Contract for a timed item that is told its progress, remaining seconds, selection state and when
 * its timer finishes.
 */
package com.dradatro.android.results.interfaces;

public interface TimedWorkoutItem {
    void onTimerFinished();

    void setProgress(int progress);

    void setRemainingSeconds(int seconds);

    void setSelected(boolean selected);
}
