/*
 * Events the Google login view model emits for its view. Showing an error is the only kind.
 */
package com.dradatro.android.login.google

import com.dradatro.android.login.errorhandling.LoginError

sealed class GoogleLoginViewEvent {
    data class ShowError(val error: LoginError) : GoogleLoginViewEvent()
}
