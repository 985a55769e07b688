/*
 * Events the Facebook login view model sends its view; only error display.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.login.errorhandling.LoginError

sealed class FacebookLoginViewEvent {
    data class ShowError(val error: LoginError) : FacebookLoginViewEvent()
}
