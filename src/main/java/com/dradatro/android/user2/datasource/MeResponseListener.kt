/*
 * Turns the callback from the call that loads the user's info into a coroutine result: success
 * resumes the continuation with the response, and an error resumes it with an exception.
 */
package com.dradatro.android.user2.datasource

import at.dradatro.server.comm.resources.data.user.MeResponse
import com.dradatro.android.webservice.callbacks.NetworkListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Listener for the webservice call that loads the user info.
 */
class MeResponseListener(private val continuation: Continuation<MeResponse>) : NetworkListener {
    override fun onError(errorCode: Int, exception: Exception?, errorMessage: String?) {
        // The error code is dropped; only the message and the cause reach the suspended caller.
        continuation.resumeWithException(Exception(errorMessage, exception))
    }

    override fun onSuccess(resultCode: Int, result: Any?) {
        // A result that is not a MeResponse, including null, becomes a failure rather than a
        // wrong-typed value.
        when (result) {
            is MeResponse -> continuation.resume(result)
            else -> continuation.resumeWithException(Exception("Response has wrong type"))
        }
    }
}
