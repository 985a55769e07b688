/*
 * Screen-view tracking event for the forgot-password screen, named forgot_password.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ShowScreenInteractionData

internal class ForgotPasswordScreenInteractionData : ShowScreenInteractionData(
    screenName = "forgot_password"
)
