/*
 * Exposes handleBlockedLoginFlow as a function reference usable as a value.
 */
package com.dradatro.android.login

import com.dradatro.android.appstart.handleBlockedLoginFlow

internal object LoginViewModelBlockedFlow {
    val instance = ::handleBlockedLoginFlow
}
