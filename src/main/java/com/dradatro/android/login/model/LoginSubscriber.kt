/*
 * Implements the subscribe body of an observable whose flow is picked by kind, with the three
 * untyped arguments cast to the types that flow needs. Kind 0 runs an existing-user login: the
 * given completable is chained with an authentication completion for a Dradatro account type built
 * from the model's user repository. Kind 1 authenticates the registration data through the model's
 * auth service and then runs PostAuthenticationAction. Any other kind hands the arguments and
 * emitter to RxObservableKt.a. In kinds 0 and 1 the built chain is subscribed at once and stored
 * as the emitter's disposable.
 */
package com.dradatro.android.login.model

import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.webservice.Webservice
import io.reactivex.Completable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.rxkotlin.subscribeBy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.RxObservableKt
import app.login.rx.Function1Consumer
import app.login.rx.Function1Mapper
import app.login.rx.LoginCompletionAction

/**
 * Shared subscribe body for several observables; [kind] selects the flow that runs.
 */
class LoginSubscriber(val firstArg: Any, val kind: Int, val secondArg: Any, val thirdArg: Any) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // The casts are not checked against kind, so arguments of the wrong types for the chosen
        // branch throw ClassCastException inside subscribe.
        when (kind) {
            0 -> {
                val observable = firstArg as Completable
                val that = secondArg as LoginModel
                val str = thirdArg as String

                val onError = ExistingUserLoginConsumer(str, emitter)
                val loginCompletable = observable.g(Function1Consumer(0, onError))
                        .e(LoginCompletionAction(str, that, emitter))
                val authentication = that.completeAuthentication(AccountType(that.userRepo.accountTypeId(), Webservice.LoginV2Provider.Dradatro, "", null, false, str, str), false)
                // Setting the disposable means disposing the outer observable also disposes this
                // chain; success and failure reach the emitter only through the ExistingUserLogin
                // handlers.
                emitter.setDisposable(loginCompletable
                        .c(authentication.f(Function1Consumer(1, ExistingUserLoginMapper(that))))
                        .subscribeBy(onError = ExistingUserLoginError(emitter), onComplete = ExistingUserLoginSuccess(emitter)))
            }
            1 -> {
                val loginModel = this.secondArg as LoginModel
                val registrationData = this.firstArg as LoginRegistrationData
                val accountType = this.thirdArg as AccountType

                // doOnSubscribe runs the authentication consumer when the chain is subscribed,
                // before any result arrives, and flatMapCompletable turns the authentication
                // result into a completable.
                val authentication = loginModel.authService.authenticate(accountType, registrationData)
                        .doOnSubscribe(Function1Consumer(2, UserAuthenticationConsumer(accountType, loginModel, registrationData, emitter)))
                        .flatMapCompletable(Function1Mapper(0, UserAuthenticationCompletion(accountType, loginModel, registrationData, emitter)))
                emitter.setDisposable(authentication
                        .c(CompletableFromAction(PostAuthenticationAction(registrationData, loginModel)))
                        .subscribeBy(onError = UserAuthenticationError(accountType, loginModel, registrationData, emitter), onComplete = UserAuthenticationSuccess(emitter)))
            }
            else -> RxObservableKt.a(firstArg as CoroutineScope,
                    secondArg as CoroutineContext,
                    thirdArg as Function2<*, *, *>,
                    emitter)
        }
    }

    /**
     * Reorders its arguments into the primary layout for kind 1: registration data first, model
     * second, account type third, matching the casts in that branch.
     */
    constructor(loginModel: LoginModel, registrationData: LoginRegistrationData, accountType: AccountType) : this(registrationData, 1, loginModel, accountType)
}
