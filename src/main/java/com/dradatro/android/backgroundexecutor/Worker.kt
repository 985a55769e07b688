package com.dradatro.android.backgroundexecutor

abstract class Worker {
    /**
     * Null until a state is first assigned, such as Started by DefaultWorker.
     */
    var state: BackgroundExecutor.State? = null
}
