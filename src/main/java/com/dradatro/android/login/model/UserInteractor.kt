/*
 * Gives the login layer a reactive facade over the user repository and the network users API. It
 * covers existence checks, profile lookup, avatar upload, blocked-state checks, password reset,
 * login and registration, syncing the local user both ways, and several logout variants. Existence
 * checks wrap a callback-style request in a Single through UserExistsListener, which caches each
 * successful result under the createCacheKey key before emitting it. Logout paths share the
 * subscription field: a successful server logout starts subscribeLocalLogout, which stores a
 * retrying local clear there, and the other logout methods dispose it before clearing again.
 */
package com.dradatro.android.login.model

import android.content.Context
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse
import com.dradatro.android.abilities.AbilitiesTrackingAttributes
import com.dradatro.android.abilities.UserAbilitiesService
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.RtNetworkUsersReactiveInternal
import com.dradatro.android.network.users.data.loginstate.domain.LoginStateRequest
import com.dradatro.android.network.users.data.loginstate.domain.UserBlockedState
import com.dradatro.android.network.users.data.user.UserFields
import com.dradatro.android.network.users.data.user.UserIncludedType
import com.dradatro.android.network.users.data.user.domain.ProfileData
import com.dradatro.android.network.users.data.verification.ResetPasswordRequest
import com.dradatro.android.network.users.data.verification.toNetworkObject
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.util.pushCompletable
import com.dradatro.android.util.exponentialRetryCompletable
import com.dradatro.android.webservice.callbacks.NetworkListener
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException

class UserInteractor(private val userRepo: UserRepo) : LoginDependencies.UserInteractor {

    private val context: Context = RtApplication.getInstance()
    private val networkUsers = RtNetworkUsersReactive
    /**
     * Holds the retrying local logout started by subscribeLocalLogout; disposing it stops any
     * retry still pending.
     */
    private var subscription: Disposable? = null
    /**
     * Written by UserExistsListener on every successful check, keyed by createCacheKey; this class
     * itself never reads it.
     */
    internal val checkResultCache: HashMap<String, CheckUserExistsResult> = HashMap()

    override fun checkUserExists(
        email: String?,
        fbUserId: Long?,
        guid: String?,
        fbToken: String?
    ): Single<Boolean> {
        // Keeps only the existence flag and drops the user id from the result.
        return checkUserExistsWithResult(email, fbUserId, guid, fbToken).map { result -> result.isExistingUser }
    }

    override fun checkUserExistsWithResult(
        email: String?,
        fbUserId: Long?,
        guid: String?,
        fbToken: String?
    ): Single<CheckUserExistsResult> {
        // The request starts anew on each subscription and the listener completes the emitter.
        // Only the email is sent; the other three arguments only shape the cache key.
        return Single.create<CheckUserExistsResult> { emitter ->
            NetworkUserRequests.checkUserExists(
                email,
                UserExistsListener(this, emitter, email, fbToken, guid, fbUserId)
            )
        }
    }

    override fun getUserInfo(userId: String): Single<UserInfo> {
        // Only first and last name plus the avatar include are requested, which is all UserInfo
        // needs.
        val includes = listOf(UserIncludedType.AVATAR)
        val userFields = UserFields("first_name", "last_name")
        return networkUsers.showUser(userId, includes, userFields)
            .map { profileData: ProfileData ->
                UserInfo(
                    firstName = profileData.firstName,
                    lastName = profileData.lastName,
                    avatarUrl = profileData.avatarUrl
                )
            }
    }

    override fun uploadAvatar(path: String?) {
        // A null path or a missing file does nothing. The upload runs in GlobalScope, so it is not
        // tied to any caller lifecycle and its failures never reach the caller.
        path?.let {
            val avatarFile = File(path)
            if (avatarFile.exists()) {
                GlobalScope.launch {
                    userRepo.uploadAvatarPhoto(avatarFile)
                }
            }
        }
    }

    override fun isUserBlocked(email: String?): Single<UserBlockedState> {
        // Null or empty email short-circuits to UserNotBlocked with no network call.
        if (email.isNullOrEmpty()) {
            return Single.just(UserBlockedState.UserNotBlocked)
        }
        return RtNetworkUsersReactiveInternal
            .getInstance()
            .getLoginState(LoginStateRequest(email))
            .onErrorResumeNext { e ->
                if (e is HttpException && e.code() == 404) {
                    Single.just<UserBlockedState>(UserBlockedState.UserNotBlocked)
                } else {
                    e.toString()
                    Single.error<UserBlockedState>(e)
                }
            }
    }

    override fun resetPassword(email: String): Completable {
        val resetPasswordRequest = ResetPasswordRequest(
            id = UUID.randomUUID().toString(),
            email = email,
            resetMethod = ResetPasswordRequest.ResetBy.EMAIL
        )

        return RtNetworkUsersReactiveInternal.getInstance()
            .resetPassword(resetPasswordRequest.toNetworkObject(false))
    }

    override fun logoutUser(): Completable {
        // runBlocking blocks whichever thread subscribes until the forced clear finishes.
        return Completable.fromAction {
            runBlocking { userRepo.clearUserData(forceClear = true) }
        }
    }

    override fun logoutUserSilently() {
        subscription?.dispose()
        subscription = null
        // When no user is logged in, this method only drops the pending local logout.
        if (userRepo.loggedIn()) {
            // tries to log user out of our service
            val logoutCompletable = runBlocking {
                logoutFromServer()
            }

            val localLogoutChain = logoutCompletable
                .onErrorResumeNext {
                    Completable.fromAction {
                        runBlocking { userRepo.clearUserData(forceClear = true) }
                    }
                }

            // Errors from the local clear are swallowed so the fire-and-forget subscription below
            // never errors; its Disposable is not kept.
            val retryingLogoutChain = localLogoutChain.onErrorComplete()

            retryingLogoutChain
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    override fun logoutFromServer(): Completable {
        return if (userRepo.loggedIn()) {
            // The user id is read when this method is called, not when the Completable is
            // subscribed.
            val userId = userRepo.userId().toString()
            RtNetworkUsersReactiveInternal.getInstance().logout(userId)
                .doOnComplete { subscribeLocalLogout() }
        } else {
            // With no logged-in user there is nothing to log out, so it completes at once.
            Completable.complete()
        }
    }

    override fun logoutLocalUserOnly(wipeUserData: Boolean) {
        subscription?.dispose()
        subscription = null
        // Blocks the calling thread; wipeUserData is passed through as forceClear.
        runBlocking { userRepo.clearUserData(forceClear = wipeUserData) }
    }

    override fun logoutLocalUserAsync(): Completable {
        // Disposes the old subscription without nulling it; subscribeLocalLogout then replaces it.
        subscription?.dispose()
        return rxCompletable { userRepo.clearUserData(forceClear = true) }
            .subscribeOn(Schedulers.io())
    }

    override fun login(accountType: AccountType, data: LoginRegistrationData): Completable {
        // A new authentication service is built on every call.
        val authService = UserAuthenticationService(context, UserServiceLocator)
        return authService.authenticateUser(data, accountType)
            .doOnSuccess { response -> authService.handleResponse(response, accountType.loginTypeId, userRepo) }
            .ignoreElement()
    }

    /**
     * Registration goes through the same path as login.
     */
    override fun register(accountType: AccountType, data: LoginRegistrationData): Completable = login(accountType, data)

    override fun updateLoginState(loggedIn: Boolean): Completable = Completable.fromAction {
        // The logged-in state follows the stored active user; only a logout has to clear it.
        if (!loggedIn) logoutLocalUserOnly(false)
    }

    override fun uploadLocalUserToServerWithResponse(): Completable = userRepo.pushCompletable()

    override fun uploadLocalUserToServerIgnoringResponse() {
        uploadLocalUserToServerWithResponse().onErrorComplete().subscribeOn(Schedulers.io()).subscribe()
    }

    override fun uploadPresetUserDataToServer(): Completable = uploadLocalUserToServerWithResponse()

    override fun updateLocalUserFromServer(postAuth: Boolean): Completable {
        // Abilities are down-synced before the user record is pulled. For example, with no
        // logged-in user the Completable errors with "Can't update user", and a pull returning
        // false errors with "Updating users/me failed".
        return rxCompletable {
            if (userRepo.loggedIn()) {
                val userAbilitiesService = UserAbilitiesService(userRepo.guid())
                val trackingAttributes =
                    AbilitiesTrackingAttributes("UserInteractor", "updateLocalUserFromServer.postAuthentication")

                userAbilitiesService.downSyncAbilities(postAuth, trackingAttributes)

                val pulled = userRepo.pull(postAuth)
                if (!pulled) {
                    throw IllegalStateException("Updating users/me failed")
                }
            } else {
                throw IllegalStateException("Can't update user, user not logged in.")
            }
        }.doOnSubscribe { _ -> }
    }

    override fun subscribeLocalLogout() {
        // Called from logoutFromServer's doOnComplete. The clear is retried through
        // exponentialRetryCompletable and any final error is dropped; the Disposable is stored so
        // later logout calls can cancel it.
        val updateLocalStateOfUserCompletable = logoutLocalUserAsync()

        subscription = updateLocalStateOfUserCompletable
            .exponentialRetryCompletable()
            .onErrorComplete()
            .subscribe()
    }

    class UserExistsListener(
        private val interactor: UserInteractor,
        private val emitter: SingleEmitter<CheckUserExistsResult>,
        private val email: String?,
        private val fbToken: String?,
        private val guid: String?,
        private val fbUserId: Long?
    ) : NetworkListener {

        override fun onSuccess(requestId: Int, data: Any?) {
            val response = data
            // Any payload other than CheckUserExistResponse ends the Single with UnknownError and
            // caches nothing.
            if (response is CheckUserExistResponse) {
                val existingUser: Boolean = response.exists
                val userId = response.userId?.toString()
                val result = CheckUserExistsResult(existingUser, userId)
                interactor.checkResultCache[createCacheKey(email, fbToken, guid, fbUserId)] = result
                emitter.onSuccess(result)
            } else {
                emitter.onError(UnknownError())
            }
        }

        override fun onError(requestId: Int, exception: Exception?, errorMessage: String?) {
            var exceptionToThrow = exception
            // The -500 request id wins even when an exception was supplied. Otherwise a supplied
            // exception is kept, and a null one becomes a RuntimeException carrying the id and
            // message.
            when {
                // -500 is reported when there is no network connection
                requestId == -500 -> {
                    exceptionToThrow = IOException("No network")
                }
                exceptionToThrow == null -> {
                    exceptionToThrow = RuntimeException("$requestId Check user exists failed. $errorMessage")
                }
            }
            emitter.onError(exceptionToThrow)
        }

    }

    companion object {
        /**
         * Null arguments are written into the key as the literal text null, so the same inputs
         * always yield the same key.
         */
        @JvmStatic
        fun createCacheKey(
            email: String?,
            fbToken: String?,
            guid: String?,
            fbUserId: Long?
        ) = "email:$email,fbUserId:$fbUserId,fbtb:$fbToken,guid:$guid"
    }
}
