package com.dradatro.android.login.model

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.contract.AccountType
import io.reactivex.SingleEmitter

/**
 * What a login listener reports a failed login with: the account type and data of the login, and
 * the emitter that waits for its answer.
 */
interface AuthenticateUserCallback {
    val accountType: AccountType
    val loginData: LoginRegistrationData
    val emitter: SingleEmitter<LoginV2Response>
}
