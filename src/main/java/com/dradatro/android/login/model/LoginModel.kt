/*
 * Coordinates login flows and turns their completables into streams of LoginState. A caller
 * supplies a Completable that does the actual sign-in, and startLoginWithExistingUserData wraps
 * it. On subscription it emits Authentication, and on success it emits Success and then completes.
 * On failure it logs out the local user and forwards the error. Once credentials are accepted,
 * completeAuthentication runs the server sync, success tracking and post-login actions in a fixed
 * order.
 */
package com.dradatro.android.login.model

import com.dradatro.android.login.blockstore.BlockStoreData
import com.dradatro.android.login.blockstore.LoginViaBlockStoreUseCase
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.sso.adidas.AdidasMobileSsoLoginInteractor
import com.dradatro.android.login.sso.dradatro.DradatroSsoLoginInteractor
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxCompletable

class LoginModel(
        config: LoginConfig,
        val tracker: LoginDependencies.Tracker,
        val postLoginActionsInteractor: LoginDependencies.PostLoginActionsInteractor,
        val dradatroSsoInteractor: DradatroSsoLoginInteractor,
        val userInteractor: LoginDependencies.UserInteractor,
        val userRepo: UserRepo,
        val userAuthenticationService: LoginDependencies.AuthService
) {
    val adidasMobileSsoInteractor: LoginDependencies.AdidasMobileSsoInteractor = AdidasMobileSsoLoginInteractor()

    /**
     * Runs its steps strictly in sequence: mark the user logged in, refresh the local user from
     * the server, report login or registration success, then run the post-login actions. A failing
     * step skips the rest and errors the returned Completable.
     */
    fun completeAuthentication(type: AccountType, isRegistration: Boolean): Completable {
        return userInteractor.updateLoginState(true).andThen(userInteractor.updateLocalUserFromServer(true)).andThen(
                if (!isRegistration){
                    Completable.fromAction { tracker.reportLoginSuccess(type) }
                } else{
                    Completable.fromAction { tracker.reportRegistrationSuccess(type) }
                }
        ).andThen(postLoginActionsInteractor.doPostLoginActions())
    }

    fun loginWithBlockStore(blockStoreData: BlockStoreData): Observable<LoginState> {
        val provider = "block_store"
        // Builds the block store login lazily, so the use case runs only when the completable is
        // subscribed.
        val completable = rxCompletable {
            val useCase = LoginViaBlockStoreUseCase(UserServiceLocator.userRepo)
            useCase(blockStoreData)
        }
        return startLoginWithExistingUserData(completable, provider)
    }

    fun observeLoginState(completable: Completable, provider: String): Observable<LoginState> = startLoginWithExistingUserData(completable, provider)

    /**
     * Subscribing inside Observable.create ties the inner subscription to the emitter, so
     * disposing the observable also disposes the sign-in. The doOnError reset runs before the
     * error reaches the emitter.
     */
    private fun startLoginWithExistingUserData(completable: Completable, provider: String): Observable<LoginState> =
            Observable.create<LoginState> { emitter ->
                emitter.setDisposable(completable
                        .doOnSubscribe(ExistingUserDataOnSubscribe(provider, emitter))
                        .doOnError(ExistingUserDataOnErrorReset(this))
                        .subscribe(ExistingUserDataOnComplete(emitter), ExistingUserDataOnError(emitter)))
            }
}
