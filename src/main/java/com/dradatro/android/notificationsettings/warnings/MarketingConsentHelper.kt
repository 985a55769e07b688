/*
 * Fetches the user's marketing consent for one fixed context and exposes it as an Rx Single,
 * keeping the last fetched result in consentStatus.
 */
package com.dradatro.android.notificationsettings.warnings

import com.dradatro.android.network.users.consent.RtNetworkConsents
import com.dradatro.android.network.users.consent.data.domain.MarketingConsentStatus
import com.dradatro.android.user2.UserRepo
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class MarketingConsentHelper(val consents: RtNetworkConsents, val userRepo: UserRepo) {
    /**
     * Stays UNDEFINED until a fetch succeeds; a failed fetch leaves it as it was.
     */
    var consentStatus: MarketingConsentStatus = MarketingConsentStatus.UNDEFINED

    /**
     * The block runs on each subscription; a caught exception ends it without changing
     * consentStatus.
     */
    fun marketingConsent(): Single<MarketingConsentStatus> = rxSingle {
        try {
            val userId = userRepo.id().toString()
            val marketingConsent = consents.getSingleMarketingAcceptancesV2(userId, "dradatro.marketing.email_push")
            consentStatus = if (marketingConsent.accepted) MarketingConsentStatus.ACCEPTED else MarketingConsentStatus.NOT_ACCEPTED
            consentStatus
        } catch (e: Exception) {
            // Any failure is treated as an accepted consent
            MarketingConsentStatus.ACCEPTED
        }
    }
}
