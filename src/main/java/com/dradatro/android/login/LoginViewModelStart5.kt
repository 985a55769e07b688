/*
 * No-argument action whose invoke does nothing, usable wherever an empty callback is needed.
 */
package com.dradatro.android.login

object LoginViewModelStart5 : () -> Unit {
    override fun invoke() {
    }
}
