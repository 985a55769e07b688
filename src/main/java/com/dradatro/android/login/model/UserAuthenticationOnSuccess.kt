/*
 * Continues a successful authentication response into the completion steps. It sets the repo's
 * sync state, 4 for a registration and 0 for a login, and emits PostAuthentication. It then
 * returns completeAuthentication, so the completion steps run only when the caller subscribes to
 * the returned Completable.
 */
package com.dradatro.android.login.model

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.contract.AccountType
import io.reactivex.Completable
import io.reactivex.ObservableEmitter

internal class UserAuthenticationOnSuccess(private val type: AccountType, private val model: LoginModel, private val data: LoginRegistrationData, private val emitter: ObservableEmitter<LoginState>) : (LoginV2Response) -> Completable {
    override fun invoke(t: LoginV2Response): Completable {
        if (data.isRegistration) {
            model.userRepo.syncState.value = 4
        } else {
            model.userRepo.syncState.value = 0
        }

        emitter.onNext(LoginState.PostAuthentication)
        return model.completeAuthentication(type, data.isRegistration)
    }
}
