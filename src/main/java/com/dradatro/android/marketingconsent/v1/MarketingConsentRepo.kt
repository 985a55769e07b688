/*
 * Sends the user's answer for every consent item of a loaded MarketingConsent to the users network
 * API as one acceptances request. The call is started and not kept. A failure is only logged and a
 * success does nothing, so callers get no result.
 */
package com.dradatro.android.marketingconsent.v1

import android.annotation.SuppressLint
import android.util.Log
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsent
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentItem
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.consent.data.domain.MarketingConsentAcceptance
import com.dradatro.android.network.users.consent.data.domain.MarketingConsentAcceptancesRequest
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.observeOnMainThread
import io.reactivex.rxkotlin.d
import io.reactivex.schedulers.Schedulers

/**
 * CheckResult is suppressed because the subscription below is discarded.
 */
@SuppressLint("CheckResult")
class MarketingConsentRepo(val userRepo: UserRepo) {
    fun saveDefaultMarketingConsent(
        granted: Boolean,
        marketingConsent: MarketingConsent
    ) {
        // The user id goes through Long before it becomes a string, and the same value is used for
        // the call argument and for the request.
        val userId = userRepo.id().toLong().toString()
        val request = MarketingConsentAcceptancesRequest(
            userId,
            marketingConsent.consents?.map { consentItem: MarketingConsentItem ->
                MarketingConsentAcceptance(
                    consentItem.context,
                    consentItem.version,
                    granted
                )
            } ?: emptyList()
        )
        RtNetworkUsersReactive.sendMarketingConsentAcceptances(userId, request)
            .m(Schedulers.b)
            .observeOnMainThread()
            .d({ Log.e("MarketingConsentRepo", "Saving marketing consent acceptances failed", it) }, { })
    }
}
