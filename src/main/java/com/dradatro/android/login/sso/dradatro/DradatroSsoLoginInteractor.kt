/*
 * Logs the user in from the account stored on the device, wrapped as an RxJava Completable. Each
 * subscription runs subscribeLogin, which blocks the subscribing thread. If a user is already
 * logged in and their id and guid do not match the stored account, local user data is cleared
 * first. The active device account is then used to log in, or the emitter gets an error when there
 * is none.
 */
package com.dradatro.android.login.sso.dradatro

import com.dradatro.android.login.contract.LoginDependencies.DradatroSsoInteractor
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import io.reactivex.CompletableEmitter
import io.reactivex.internal.operators.completable.CompletableCreate
import kotlinx.coroutines.runBlocking

class DradatroSsoLoginInteractor(
        private val deviceAccountDataSource: DeviceAccountDataSource,
        private val userRepo: UserRepo) : DradatroSsoInteractor {

    override fun tryDradatroSsoLogin(): CompletableCreate = CompletableCreate { e -> subscribeLogin(this, e) }

    companion object {
    fun subscribeLogin(interactor: DradatroSsoLoginInteractor, e: CompletableEmitter) = with(interactor) {
        runBlocking {
            with(userRepo) {
                if (loggedIn()) {
                    val localGuid = guid()
                    val localUserId = userId()
                    val isStoredUserTheSame = deviceAccountDataSource.isStoredUserTheSame(
                            localUserId.toLong(),
                            localGuid)

                    if (!isStoredUserTheSame) {
                        clearUserData(false)
                    }
                }
            }

            val deviceAccount = deviceAccountDataSource.getActiveDeviceAccount()

            if (deviceAccount == null) {
                // The error ends the Completable, and no login is attempted.
                e.onError(Exception("Sso not possible, no sso account"))
            } else {
                userRepo.loginUsingActiveDeviceAccount(deviceAccount)
                e.onComplete()
            }
        }
    }
    }
}
