/*
 * Logs a user in as an RxJava Single and stores the result. authenticateUser fails at once when
 * offline; otherwise it hands creation of the Single to RemoteConfigVerifier, along with this
 * service and the login data, and subscribes on an IO thread. handleResponse is the storing step.
 * It writes the user's profile and account type to the local user store, then creates a device
 * account from the response's tokens and profile fields. It blocks the calling thread until both
 * steps finish.
 */
package com.dradatro.android.login.model

import android.content.Context
import app.callbacks.RemoteConfigVerifier
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.lorvidex.mobile.sso.token.TokenSet
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.constants.Gender
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginDependencies.AuthService
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.util.UserDataHandler
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import java.io.IOException

class UserAuthenticationService(private val context: Context, private val userServiceLocator: UserServiceLocator) : AuthService {

	private val connectionMonitor = ConnectivityReceiver.getMonitor(RtApplication.getInstance(), GlobalScope)

	// Fails right away when there is no network connection; otherwise the login runs on an IO thread.
	override fun authenticateUser(data: LoginRegistrationData, accountType: AccountType): Single<LoginV2Response> {
		if (!connectionMonitor.isConnected()) {
			return Single.error(IOException("No network connection"))
		}

		return Single.create(RemoteConfigVerifier(accountType, this, data)).subscribeOn(Schedulers.io())
	}

	fun handleResponse(response: LoginV2Response, accountTypeId: Int, repo: UserRepo) {
		// runBlocking makes this a plain blocking call, so a caller can emit its result right
		// after it returns.
		runBlocking {
			userServiceLocator.getUserLocalDataSource().insertUser(response.me.id.toString()) {
				UserDataHandler.applyUserData(repo, response.me)
				repo.accountTypeId.set(accountTypeId)
			}

			// The token set stamps receivedAt with the current time in milliseconds, and expiresIn
			// is widened to Long.
			userServiceLocator.getDeviceAccountDataSource2().createDeviceAccount(
				guid = response.me.guid,
				tokenSet = TokenSet(
					accessToken = response.accessToken,
					refreshToken = response.refreshToken,
					expiresIn = response.expiresIn.toLong(),
					tokenType = response.tokenType,
					receivedAt = System.currentTimeMillis()
				),
				gender = when (Gender.fromCode(response.me.gender)) {
						// Because this when is used as an expression, it must be exhaustive, so a
						// new local Gender value will not compile until it is mapped here.
						Gender.MALE -> com.lorvidex.mobile.sso.deviceaccount.Gender.MALE
						Gender.FEMALE -> com.lorvidex.mobile.sso.deviceaccount.Gender.FEMALE
						Gender.PREFER_NOT_TO_SAY -> com.lorvidex.mobile.sso.deviceaccount.Gender.PREFER_NOT_TO_SAY
					},
				avatarUrl = response.me.avatarUrl,
				response = response,
				loginType = accountTypeId
			)
		}
	}
}
