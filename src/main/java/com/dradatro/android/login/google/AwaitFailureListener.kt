/*
 * Bridges a Google Play services task failure into a suspended coroutine by resuming its
 * continuation with the reported exception.
 */
package com.dradatro.android.login.google

import com.google.android.gms.tasks.OnFailureListener
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class AwaitFailureListener(private val continuation: Continuation<Unit>) : OnFailureListener {
    override fun onFailure(it: java.lang.Exception) {
        continuation.resumeWithException(it)
    }
}
