/*
 * On failure, logs out the local user only, passing false, and otherwise ignores the error.
 */
package com.dradatro.android.login.model

internal class ExistingUserDataOnErrorReset(private val model: LoginModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        model.userInteractor.logoutLocalUserOnly(false)
    }
}
