/*
 * Error callback for a failed credential save that only reads the throwable's message.
 */
package com.dradatro.android.login

object LoginViewModelSaveSmartLockCredentials1 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.message
    }
}
