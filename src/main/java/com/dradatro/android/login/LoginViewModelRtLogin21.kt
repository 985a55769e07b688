/*
 * Handles one login state. For PostAuthentication it may save Smart Lock credentials and then runs
 * the supplied follow-up function. Any other state completes at once with no work.
 */
package com.dradatro.android.login

import com.dradatro.android.appstart.AppStartSettings
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.LoginState
import com.dradatro.android.login.smartlock.SmartLockCredentials
import io.reactivex.Completable

class RtLogin2InternalFunction(
    private val registrationData: LoginRegistrationData,
    private val accountType: AccountType,
    private val viewModel: LoginViewModel,
    private val function: (registrationData: LoginRegistrationData) -> Completable,
) : (LoginState) -> Completable {
    override fun invoke(loginState: LoginState): Completable {
        return if (loginState is LoginState.PostAuthentication) {
            val email = registrationData.email
            val password = registrationData.password
            val profilePicUri = registrationData.profilePicUri
            val smartLockType = accountType.smartLockType
            // All four checks must hold; for example, with Smart Lock enabled but an empty email,
            // the else branch is taken and nothing is saved.
            val saveCredentials = if (viewModel.config.isSmartLockEnabled() &&
                !AppStartSettings.smartLockIncompatibleAndDisabled.get() &&
                !email.isNullOrEmpty() &&
                !smartLockType.isNullOrEmpty()
            ) {
                viewModel.credentialsRepo.saveCredentials(
                    viewModel.activity,
                    SmartLockCredentials(
                        email,
                        smartLockType,
                        password,
                        profilePicUri
                    )
                )
                    .doOnError(LoginViewModelSaveSmartLockCredentials1)
                    .onErrorComplete()
                    .e { }
            } else {
                Completable.complete().e { }
            }
            // function is called here, while the state is being handled, so it builds its
            // Completable even before the combined result is subscribed.
            saveCredentials.c(function(registrationData))
        } else {
            Completable.complete()
        }
    }
}
