/*
 * Picks the next registration step from a validity flag. When the flag is false, it starts the
 * registration companion in the login fragment container with a copy of the data and the account
 * type's registration mode. It passes a fragment manager taken from the first non-empty activity
 * value observed on the io scheduler, and the result is the companion's first emission. When the
 * flag is true, it returns a copy right away.
 */
package com.dradatro.android.login

import com.gojuno.koptional.rxjava2.filterSome
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.results.lite.R
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LoginViewModelRegisterUser2(
    private val viewModel: LoginViewModel,
    private val accountType: AccountType,
    private val registrationData: LoginRegistrationData,
) : (Boolean) -> Single<LoginRegistrationData> {
    override fun invoke(isValid: Boolean): Single<LoginRegistrationData> {
        return if (!isValid) {
            // firstOrError makes the Single fail with NoSuchElementException if the companion
            // stream completes without emitting.
            viewModel.registrationCompanion.start(
                R.id.loginFlowFragmentContainer,
                registrationData.copy(),
                accountType.registrationMode,
                viewModel.activitySubject.observeOn(Schedulers.io())
                    .filterSome()
                    .map(LoginViewModelToFragmentManagerSingle1)
                    .firstOrError(),
                false
            ).firstOrError()
        } else

        // send finish event for social logins
            Single.just(
                if (accountType.registrationMode == RegistrationMode.SOCIAL) {
                    // Single.just receives an already computed value, so this finish event is
                    // emitted while invoke runs, before anyone subscribes, and only for SOCIAL
                    // registration mode.
                    viewModel.viewEvents.emit(LoginViewEvent.FinishLoginFlow)
                    registrationData.copy()
                } else {
                    registrationData.copy()
                }
            )
    }
}
