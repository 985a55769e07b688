/*
 * Everything the consent screen renders: the progress flag, a LoginError or null, the loaded
 * consent, and showMore.
 */
package com.dradatro.android.marketingconsent.v1

import com.dradatro.android.login.errorhandling.LoginError
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsent

data class MarketingConsentViewState(
    val showProgress: Boolean,
    val error: LoginError?,
    val model: MarketingConsent?,
    val showMore: Boolean
)
