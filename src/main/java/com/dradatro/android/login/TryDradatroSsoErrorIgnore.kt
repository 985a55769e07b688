/*
 * An error callback that drops every throwable it receives without acting on it.
 */
package com.dradatro.android.login

object TryDradatroSsoErrorIgnore : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // ignore
    }
}
