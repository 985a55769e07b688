package com.dradatro.android.backgroundexecutor

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class BackgroundExecutor {
    companion object {
        /**
         * Registry keyed by the id that DefaultWorker reads from its "workerId" input.
         */
        val workers = mutableMapOf<String, Worker>()

        val scheduler: ScheduledExecutorService =
            Executors.newScheduledThreadPool(8)
    }

    enum class State {
        Pending,
        Enqueued,
        Started,
        Finished,
        Failed
    }
}
