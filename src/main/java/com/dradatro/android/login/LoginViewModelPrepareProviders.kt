/*
 * Prepares every login provider in turn with the model's context.
 */
package com.dradatro.android.login

internal suspend fun LoginViewModel.prepareProviders() {
    loginProviders.forEach { loginProvider -> loginProvider.prepare(context) }
}
