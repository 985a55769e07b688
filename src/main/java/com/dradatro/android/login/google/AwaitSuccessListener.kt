/*
 * Resumes a suspended coroutine with Unit when a task succeeds, ignoring the nullable Void result
 * it receives.
 */
package com.dradatro.android.login.google

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AwaitSuccessListener(private val continuation: Continuation<Unit>) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        continuation.resume(Unit)
    }
}
