/*
 * Supplies the email login presenter with its input checks, a connectivity check, the fixed
 * account type and a password reset request. All of these answer synchronously except
 * startPasswordReset. That method returns a Completable, and the presenter subscribes to it on an
 * IO scheduler. The presenter reads the connectivity check before it asks for a reset, so no
 * request is built while offline.
 */
package com.dradatro.android.login.dradatro.login

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.dradatro.DRADATRO
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.RtNetworkUsersReactiveInternal
import com.dradatro.android.network.users.data.verification.ResetPasswordRequest
import com.dradatro.android.network.users.data.verification.toNetworkObject
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.Completable
import kotlinx.coroutines.GlobalScope
import java.util.UUID

class EmailLoginInteractor : EmailLoginContract.Interactor {

    /**
     * Created once per interactor; isInternetAvailable reads its state at the moment of the call.
     */
    private val connectivityMonitor: ConnectivityReceiver = ConnectivityReceiver.create(RtApplication.getInstance(), GlobalScope)
    /**
     * Not used by any method here; password resets go through RtNetworkUsersReactiveInternal
     * instead.
     */
    private val usersNetwork = RtNetworkUsersReactive

    override fun isValidLoginId(loginId: String): Boolean {
        return UserDataValidators.isValidEmail(loginId)
    }

    override fun startPasswordReset(loginId: String): Completable {
        // A new random UUID is generated on every call, so two resets for the same address carry
        // different identifiers.
        val uuid = UUID.randomUUID().toString()
        val resetPasswordRequest = ResetPasswordRequest(uuid, loginId, null, ResetPasswordRequest.ResetBy.EMAIL);

        return RtNetworkUsersReactiveInternal.getInstance()
            .resetPassword(resetPasswordRequest.toNetworkObject(false))
    }

    /**
     * Any non-empty password passes, with no length or strength rule; whether it is correct is
     * left to the authentication step.
     */
    override fun isValidPassword(password: Password): Boolean {
        return !password.isEmpty();
    }

    override fun isInternetAvailable(): Boolean = connectivityMonitor.isConnected()
    /**
     * Always DRADATRO. The presenter uses it for the Authenticate event and for mapping errors by
     * registration mode.
     */
    override fun getAccountType(): AccountType = DRADATRO
}
