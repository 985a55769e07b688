/*
 * Tries to log the app in automatically from the device's SSO account and reports the outcome as
 * an RxJava Completable. Each subscription runs the suspend flow under runBlocking, so the
 * subscribing thread waits until it ends.
 */
package com.dradatro.android.login.sso

import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.tracking.events.AnalyticsTrackingEvent
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource

import io.reactivex.Completable
import io.reactivex.CompletableEmitter

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus

class SsoLoginInteractor(val deviceAccountDataSource: DeviceAccountDataSource,
                         val userRepo: UserRepo
) : LoginDependencies.SsoInteractor {

    override fun trySsoLogin(): Completable =
        Completable.create { emitter -> runBlocking { runSsoLogin(emitter) } }

    private suspend fun runSsoLogin(emitter: CompletableEmitter) {
        if (userRepo.isUserLoggedIn()) {
            // A logged-in user whose id does not match the active device account is logged out
            // first, even when SSO then fails.
            if (!deviceAccountDataSource.isActiveDeviceAccountUser(userRepo.userId().toString())) {
                userRepo.logout(false)
            }
        }
        if (!deviceAccountDataSource.hasActiveDeviceAccount()) {
            emitter.onError(Exception("Sso not possible, no sso account"))
        } else {
            // The analytics event is posted before login, and onComplete is called only after
            // loginUsingActiveDeviceAccount returns.
            EventBus.getDefault()
                .post(AnalyticsTrackingEvent("sso_login", "sso_user_logged_in_automatically", null, 0L))
            userRepo.loginUsingActiveDeviceAccount()
            emitter.onComplete()
        }
    }
}
