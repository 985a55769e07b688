/*
 * Turns the callback-based Webservice.fetchUser into a suspend call that runs on the IO
 * dispatcher. It returns whether the response status was 200.
 */
package com.dradatro.android.userprofile.usecases

import com.dradatro.android.user2.UserRepo
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.callbacks.NetworkListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SendConfirmationEmailUseCase(private val userRepo: UserRepo) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(): Boolean =
        withContext(dispatcher) {
            // Each path resumes the coroutine. onError resumes with the exception and onSuccess
            // with the status check. A logged-out user fails at once with an exception and no
            // network request is made.
            suspendCoroutine<Boolean> { cont ->
                if (userRepo.loggedIn()) {
                    Webservice.fetchUser(
                        userRepo.userId().toLong().toString(),
                        object : NetworkListener {
                            override fun onError(statusCode: Int, e: Exception, message: String) {
                                cont.resumeWithException(e)
                            }

                            override fun onSuccess(statusCode: Int, response: Any?) {
                                // A success callback with any status other than 200 yields false
                                // rather than an error; for example, 204 returns false.
                                cont.resume(statusCode == 200)
                            }
                        })
                } else {
                    cont.resumeWithException(Exception("user is not logged in anymore"))
                }
            }
        }
}
