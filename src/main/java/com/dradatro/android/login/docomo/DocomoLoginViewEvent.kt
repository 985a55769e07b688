/*
 * One-shot view events: open the Docomo auth screen, or show a login error.
 */
package com.dradatro.android.login.docomo

import com.dradatro.android.login.errorhandling.LoginError

sealed class DocomoLoginViewEvent {
    object StartDocomoAuth : DocomoLoginViewEvent()
    data class ShowError(val error: LoginError) : DocomoLoginViewEvent()
}
