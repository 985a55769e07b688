/*
 * Counts elapsed workout seconds on a java.util.Timer and publishes each new count through a
 * BehaviorSubject, which also replays the latest count to new subscribers. Counting begins only
 * when start is called. Ticks are emitted on the timer's own background thread, not the caller's.
 */
package com.dradatro.android.results.features.workout.duringworkout

import io.reactivex.subjects.BehaviorSubject
import java.util.Timer
import java.util.TimerTask

class TimerClock {

    internal var timer: Timer? = null

    internal val intervalSeconds = 1

    internal var elapsedSeconds = 0

    val elapsedSubject = BehaviorSubject.create<Int>()

    fun start(startSeconds: Int) {
        // A second call to start while a timer exists is ignored, so two tasks never advance the
        // count together.
        if (timer != null) {
            return
        }

        // Passing -1 keeps the current count, and any other value replaces it. For example,
        // start(30) from a count of 0 emits 30, then emits 31 about one second later.
        if (startSeconds != -1) {
            if (startSeconds != elapsedSeconds) {
                elapsedSubject.onNext(startSeconds)
            }
            elapsedSeconds = startSeconds
        }

        timer = Timer().apply {
            scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        val newElapsed = elapsedSeconds + 1
                        if (newElapsed != elapsedSeconds) {
                            elapsedSubject.onNext(newElapsed)
                        }
                        elapsedSeconds = newElapsed
                    }
                },
                1000,
                (1000 * intervalSeconds).toLong()
            )
        }
    }
}
