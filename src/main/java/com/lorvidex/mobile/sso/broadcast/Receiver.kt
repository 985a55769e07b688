package com.lorvidex.mobile.sso.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting coroutine once the ordered broadcast has been delivered. */
internal class Receiver(val continuation: Continuation<Unit>) : BroadcastReceiver() {

    /**
     * Resuming the same continuation twice throws, so each instance must serve only one broadcast.
     */
    override fun onReceive(context: Context, intent: Intent) {
        continuation.resume(Unit)
    }
}
