package com.dradatro.android.common.behaviour2.queue;

/**
 * Marks the queue handler that listens to the execution of its queued rules' callbacks.
 */
interface CallbackExecutionListener {
}
