/*
 * Turns the callback from an upload call into a coroutine result: any success resumes with Unit
 * and ignores the result, and an error resumes with a NetworkException.
 */
package com.dradatro.android.user2.datasource

import com.dradatro.android.user2.entity.NetworkException
import com.dradatro.android.webservice.callbacks.NetworkListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UploadUserDataListener(private val continuation: Continuation<Unit>) : NetworkListener {
    override fun onError(errorCode: Int, exception: Exception?, errorMessage: String?) {
        // The error code is kept and the message is dropped.
        continuation.resumeWithException(NetworkException(errorCode, exception))
    }

    override fun onSuccess(resultCode: Int, result: Any?) {
        continuation.resume(Unit)
    }
}
