/*
 * Completion callback that ends login by calling the model's finishWithSuccess.
 */
package com.dradatro.android.login

internal class LoginFinishLambda(private val model : LoginViewModel) : () -> Unit {
    override fun invoke() {
        model.finishWithSuccess()
    }
}
