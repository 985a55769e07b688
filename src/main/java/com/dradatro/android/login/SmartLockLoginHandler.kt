/*
 * Starts the login flow of the first provider that can use saved credentials.
 */
package com.dradatro.android.login

import com.dradatro.android.login.smartlock.SmartLockCredentials

class SmartLockLoginHandler(private val viewModel: LoginViewModel) :
    (SmartLockCredentials) -> Unit {
    override fun invoke(credentials: SmartLockCredentials) {
        // A provider qualifies when any of its account types has a non-null smart lock type and
        // passes SmartLockProviderPredicate. If none qualifies, or createFragment returns null, no
        // flow starts.
        viewModel.loginProviders
            .firstOrNull { provider ->
                provider.getAccountTypes()
                    .filter { it.smartLockType != null }
                    .any(SmartLockProviderPredicate(credentials))
            }
            ?.createFragment(credentials)
            ?.also(viewModel::startFlow)
    }
}
