/*
 * Sets up the terms screen. On construction it reports the screen, and it shows the accept button
 * only while the terms are not yet accepted. destroy does nothing.
 */
package com.dradatro.android.login.termsofservice

import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.user2.UserRepo

class TermsOfServicePresenter(internal val interactor: TermsOfServiceInteractor, internal val userRepo: UserRepo) : TermsOfServiceContract.Presenter() {
    private val userInteractor: LoginDependencies.UserInteractor = LoginScope.getUserInteractor()

    init {
        this.interactor.trackTermsScreen()
        // Reads view inside init, so the base Presenter must already supply a view by the time
        // this subclass is constructed.
        this.view.showAcceptButton(!this.interactor.termsAccepted)
    }

    override fun destroy() {
    }
}
