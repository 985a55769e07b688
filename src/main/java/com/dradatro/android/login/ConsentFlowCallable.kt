/*
 * Defers one of two consent flows until call() runs and picks one by mode. Both branches start
 * from the view model's activity subject turned into a single. The result comes back untyped as
 * Any?, so the caller must know which branch ran before using it.
 */
package com.dradatro.android.login

import app.rx.adapters.LoginMapper
import com.dradatro.android.login.model.toLoginRegistrationData
import com.dradatro.android.login.model.validation.LoginRegistrationValidator
import com.dradatro.android.marketingconsent.v2.MarketingConsentActivityV2
import com.dradatro.android.user2.UserServiceLocator
import java.util.concurrent.Callable

class ConsentFlowCallable(private val viewModel: LoginViewModel, private val mode: Int): Callable<Any?> {
    override fun call(): Any? {
        when (mode) {
            0 -> {
                // Built once and handed to both consent steps, so they work on the same data.
                val loginRegistrationData = UserServiceLocator.getUserRepo3().toLoginRegistrationData(
                        LoginRegistrationValidator.AdidasMobileSso)
                return LoginViewModel.toContextSingle(viewModel.activitySubject).flatMap(LoginMapper(
                        14, handleUserConsentFirst(
                        loginRegistrationData))).flatMapCompletable(LoginMapper(15,
                        handleUserConsentSecond(viewModel, loginRegistrationData)))
            }
            else -> {
                // Every mode other than 0, negative values included, takes this branch.
                return MarketingConsentActivityV2.start(
                        LoginViewModel.toContextSingle(viewModel.activitySubject))
            }
        }
    }
}
