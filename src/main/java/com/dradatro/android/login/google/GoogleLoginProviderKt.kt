package com.dradatro.android.login.google

import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.webservice.Webservice

/**
 * The one shared Google account type. Its name labels the fallback registration data and generic
 * errors.
 */
val googleAccountType = AccountType(
    id = 6,
    provider = Webservice.LoginV2Provider.Google,
    name = "Google",
    audience = "https://accounts.google.com",
    isOAuth = true,
    domainBlacklist = "google",
    providerCampaignName = "google"
)
