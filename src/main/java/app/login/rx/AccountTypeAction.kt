/*
 * Rx Action run once authentication succeeds: it reports registration or login success for the
 * account type to the model's tracker and sets two app-start flags.
 */
package app.login.rx

import com.dradatro.android.appstart.AppStartSettings
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.model.LoginModel
import io.reactivex.functions.Action

class AccountTypeAction(
        val model: LoginModel,
        val accountType: AccountType,
        val caseIndex: Int
) : Action {
    /**
     * Only index 0 counts as registration; every other index, negatives included, is a login. Both
     * paths set FirstViewAfterLogin, but only registration marks the user as newly registered.
     */
    override fun run() = when (caseIndex) {
        0 -> kotlin.run {
            model.tracker.reportRegistrationSuccess(accountType)
            AppStartSettings.FirstViewAfterLogin.set(true)
            AppStartSettings.IsNewlyRegisteredUser.set(true)
        }
        else -> kotlin.run {
            model.tracker.reportLoginSuccess(accountType)
            AppStartSettings.FirstViewAfterLogin.set(true)
            AppStartSettings.IsNewlyRegisteredUser.set(false)
        }
    }
}
