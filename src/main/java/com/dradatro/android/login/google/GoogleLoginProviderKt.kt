/*
 * Defines the one AccountType for Google login. The provider, the view model's Authenticate event
 * and its error messages all use it.
 */
package com.dradatro.android.login.google

import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.webservice.Webservice

val googleAccountType = AccountType(
    loginTypeId = 6,
    webServiceType = Webservice.LoginV2Provider.Google,
    name = "Google",
    smartLockType = "https://accounts.google.com",
    smartLockAutoFillEnabled = true,
    apmType = "google",
    userInteractionType = "google"
)
