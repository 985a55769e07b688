/*
 * Screen-view tracking event for the email login screen, named email_login.
 */
package com.dradatro.android.login.dradatro.login.tracking

import com.dradatro.android.login.tracking.ShowScreenInteractionData

internal class EmailScreenInteractionData : ShowScreenInteractionData(
    screenName = "email_login"
)
