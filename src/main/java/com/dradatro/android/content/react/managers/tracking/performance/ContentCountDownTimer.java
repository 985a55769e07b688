/*
 * One-shot timeout wrapper around an Android CountDownTimer whose tick interval equals its
 * duration. onTick does nothing, and onFinish clears running and then calls onTimerFinished.
 * Callers set running and start or cancel the timer themselves.
 */
package com.dradatro.android.content.react.managers.tracking.performance;

import android.os.CountDownTimer;

public abstract class ContentCountDownTimer {

    public final long durationMillis;
    public final CountDownTimer timer;
    public boolean running;

    public ContentCountDownTimer(long durationMillis) {
        this.durationMillis = durationMillis;
        // With interval and duration equal, for example 5000 and 5000, the timer produces no
        // useful intermediate ticks before finishing.
        timer = new CountDownTimer(durationMillis, durationMillis) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                ContentCountDownTimer.this.running = false;
                onTimerFinished();
            }
        };
    }

    public abstract void onTimerFinished();

}
