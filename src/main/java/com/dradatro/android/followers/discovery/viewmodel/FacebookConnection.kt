/*
 * Wraps FacebookApp login so the discovery flow can read a friends token and, through suspend
 * functions, get a login that holds the user_friends permission. If a token already exists,
 * startConnectFlow asks only for the permission; otherwise it authorizes first and then asks.
 * Listener callbacks become coroutine resumes, and listener failures surface as FacebookError,
 * which records whether the user cancelled.
 */
package com.dradatro.android.followers.discovery.viewmodel

import android.app.Activity
import com.dradatro.android.common.facebook.FacebookApp
import com.dradatro.android.interfaces.FacebookLoginListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FacebookConnection(
    val isGuest: Boolean,
    val facebookApp: FacebookApp,
    val scope: CoroutineScope
) {
    /**
     * Returns null for guests, for a null or empty token, or when user_friends is not granted.
     */
    fun getFriendsToken(): String? {
        if (!isGuest && facebookApp.getToken()?.isNotEmpty() == true && facebookApp.hasPermission("user_friends")) {
            return facebookApp.getToken()
        }
        return null
    }

    companion object {
        suspend fun ensureFriendsPermissionIsGranted(
            activity: Activity,
            connection: FacebookConnection
        ) {
            // When the permission is already granted, returns at once without showing any prompt.
            if (connection.facebookApp.hasPermission("user_friends")) return
            suspendCoroutine { continuation ->
                connection.facebookApp.requestExtendedPermission(
                    activity,
                    "user_friends",
                    true,
                    object : FacebookLoginListener {
                        override fun onLoginSucceeded(token: String, expirationDate: Long) {
                            continuation.resume(Unit)
                        }

                        override fun onLoginFailed(isUserStopped: Boolean, error: Exception?) {
                            continuation.resumeWithException(
                                FacebookError(isUserStopped)
                            )
                        }
                    }
                )
            }
        }
    }

    class FacebookError(val abortedByUser: Boolean) : Exception()

    suspend fun startConnectFlow(activity: Activity) {
        if (!facebookApp.getToken().isNullOrEmpty()) {
            ensureFriendsPermissionIsGranted(activity, this)
        } else {
            suspendCoroutine { continuation ->
                facebookApp.authorize(activity, object : FacebookLoginListener {
                    override fun onLoginSucceeded(accessToken: String?, expirationDate: Long) {
                        // If the activity is finishing, the flow stops with a failure not caused
                        // by the user, and no permission request is made.
                        if (activity.isFinishing) {
                            continuation.resumeWithException(FacebookError(abortedByUser = false))
                        } else {
                            // The permission step suspends, so it runs in scope. runCatching then
                            // hands its success, or its FacebookError, on to the outer
                            // continuation.
                            scope.launch {
                                continuation.resumeWith(runCatching {
                                    ensureFriendsPermissionIsGranted(activity, this@FacebookConnection)
                                })
                            }
                        }
                    }

                    override fun onLoginFailed(isUserStopped: Boolean, error: Exception?) {
                        continuation.resumeWithException(FacebookError(isUserStopped))
                    }
                })
            }
        }
    }
}
