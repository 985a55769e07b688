/*
 * Turns the callback-based Facebook login and permission requests into suspend functions. When no
 * token is stored, startConnectFlow authorizes first and then asks for the user_friends
 * permission, all inside the same suspension. When a token exists, it goes straight to the
 * permission step. Failures reach the caller as FacebookError, whose flag separates a cancel by
 * the user from other failures.
 */
package com.dradatro.android.followers.discovery.suggestions.viewmodel

import android.app.Activity
import com.dradatro.android.common.facebook.FacebookApp
import com.dradatro.android.interfaces.FacebookLoginListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FacebookConnection(
    val facebookApp: FacebookApp,
    val scope: CoroutineScope,
) {
    class FacebookError(val abortedByUser: Boolean) : Exception()

    /**
     * Returns null unless a non-empty token exists and user_friends is granted.
     */
    fun getUsableToken(): String? {
        val token = facebookApp.token
        return if (!token.isNullOrEmpty() && facebookApp.hasPermission("user_friends")) {
            facebookApp.token
        } else {
            null
        }
    }

    suspend fun ensureFriendsPermissionIsGranted(activity: Activity) {
        if (facebookApp.hasPermission("user_friends")) {
            return
        }
        // Suspends until the permission request reports back. A failure is thrown to the caller as
        // FacebookError.
        suspendCoroutine<Unit> { continuation ->
            facebookApp.requestExtendedPermission(activity, "user_friends", true, object : FacebookLoginListener {
                override fun onLoginFailed(abortedByUser: Boolean, exception: Exception?) {
                    continuation.resumeWithException(FacebookError(abortedByUser))
                }

                override fun onLoginSucceeded(accessToken: String?, timestamp: Long) {
                    continuation.resume(Unit)
                }
            })
        }
    }

    suspend fun startConnectFlow(activity: Activity) {
        val currentToken = facebookApp.token
        if (currentToken.isNullOrEmpty()) {
            // No valid token -> need to authorize again
            suspendCoroutine<Unit> { continuation ->
                facebookApp.authorize(activity, object : FacebookLoginListener {
                    override fun onLoginSucceeded(accessToken: String?, timestamp: Long) {
                        if (!activity.isFinishing) {
                            // The permission step is itself suspending, so it runs in a new
                            // coroutine on scope. runCatching passes its success or its exception
                            // on to the outer continuation.
                            scope.launch {
                                continuation.resumeWith(runCatching { ensureFriendsPermissionIsGranted(activity) })
                            }
                        } else {
                            // A finishing activity cannot show the permission request, so the flow
                            // fails as a non-user abort.
                            continuation.resumeWithException(FacebookConnection.FacebookError(abortedByUser = false))
                        }
                    }

                    override fun onLoginFailed(abortedByUser: Boolean, exception: Exception?) {
                        continuation.resumeWithException(FacebookConnection.FacebookError(abortedByUser))
                    }
                })
            }
        } else {
            // Existing token -> simply ensure facebook permissions
            ensureFriendsPermissionIsGranted(activity)
        }
    }

}
