/*
 * Tick-based timer contract: start from a second count, stop, reset, read or set the ticks, and
 * observe tick changes as a stream.
 */
package com.dradatro.android.results.features.workout.duringworkout;

import io.reactivex.Observable;

public interface Clock {
    int getTickIntervalSeconds();

    int getTicks();

    Observable<Integer> getTicksDidChange();

    boolean isTicking();

    void reset();

    int secondsElapsed();

    void setTicks(int ticks);

    void start(int startSeconds);

    void stop();
}
