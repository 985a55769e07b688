/*
 * Holds the callback interfaces for a connection flow and a companion that wraps the
 * user-connection repository in blocking calls. The companion's credential and redirect fields are
 * mutable state shared by every instance. The repository is looked up in the service locator only
 * on first use.
 */
package com.dradatro.android.openidconnect.adidas

import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.userconnection.UserConnectionRepo
import kotlinx.coroutines.runBlocking

class AdidasConnectHelper(val authCallback: AuthCallback) {

    interface AuthCallback {
        fun onAdidasConnected()
        fun onConnectionDone()
        fun onEmailNotConfirmedError(th: Throwable)
        fun onError(errorType: String, errorDescription: String)
        fun onOtherDradatroError(t: Throwable)
    }

    interface SyncCallback {
        fun onSyncComplete(successfully: Boolean)
    }

    companion object {
        internal val repo: UserConnectionRepo by lazy { UserServiceLocator.userConnectionRepo }
        var clientId = ""
        var clientSecret = ""
        var redirectUri = ""

        /**
         * Blocks the calling thread until the repository answers, so a main-thread caller stalls
         * for that time.
         */
        fun getConnections(userId: String) = runBlocking {
            repo.getUserConnections(userId)
        }

        fun getScopes(userId: String) = runBlocking { repo.getScopes(userId) }
        fun removeUserIfNeeded(userId: String) {
            runBlocking {
                repo.removeUserConnection(userId)
            }
        }
    }
}
