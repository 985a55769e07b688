/*
 * Identity mapping that returns the given login activity unchanged.
 */
package com.dradatro.android.login

object LoginViewModelToContextSingle1 : (LoginActivity) -> LoginActivity {
    override fun invoke(activity: LoginActivity): LoginActivity {
        return activity
    }
}
