package com.dradatro.android.backgroundexecutor

abstract class Worker(val name: String) {
    /**
     * Null until a state is first assigned, such as Started by DefaultWorker.
     */
    var state: BackgroundExecutor.State? = null

    /** The work itself; BackgroundExecutor runs it and keeps the state. */
    abstract fun execute()
}
