/*
 * Runs a login for the given data: a LoginSubscriber built from the view model's model, the data
 * and the account type emits login states, and the result emits the same data object once that
 * stream completes.
 */
package com.dradatro.android.login

import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.LoginSubscriber
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class LoginViewModelRtLogin2(
    private val viewModel: LoginViewModel,
    private val accountType: AccountType,
    private val function: (registrationData: LoginRegistrationData) -> Completable
) : (LoginRegistrationData) -> Single<LoginRegistrationData> {
    override fun invoke(registrationData: LoginRegistrationData): Single<LoginRegistrationData> {
        return Observable.create(
            LoginSubscriber(
                viewModel.model,
                registrationData,
                accountType
            )
        )
            .concatMapCompletable(
                RtLogin2InternalFunction(
                    registrationData,
                    accountType,
                    viewModel,
                    function
                )
            )
            .toSingleDefault(registrationData)
    }
}
