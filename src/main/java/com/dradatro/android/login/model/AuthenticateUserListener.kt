/*
 * Receives a login response and, unless the subscriber has already gone away, has the service
 * store the user and tokens under this account type's login type id, then emits the response.
 */
package com.dradatro.android.login.model

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.webservice.LoginV2NetworkListener
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.SingleEmitter

class AuthenticateUserListener(override val accountType: AccountType, override val loginData: LoginRegistrationData, private val service: UserAuthenticationService, override val emitter: SingleEmitter<LoginV2Response>) : LoginV2NetworkListener(), AuthenticateUserCallback {

	override fun handleLoginResponse(response: LoginV2Response) {
		if (emitter.isDisposed) {
			// Emitter is already disposed so don't update anything else.
			return
		}

		val loginTypeId = accountType.loginTypeId
		// Stores the user before onSuccess, and handleResponse blocks until storing is done, so
		// subscribers only see the response after the user and device account exist.
		service.handleResponse(response, loginTypeId, UserServiceLocator.getUserRepo2())
		emitter.onSuccess(response)
	}
}
