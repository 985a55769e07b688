/*
 * Singleton error consumer whose invoke performs no work for any throwable passed in.
 */
package com.dradatro.android.login

object LoginViewModelTryAdidasMobileSso4 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // errors are ignored
    }
}
