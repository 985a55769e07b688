/*
 * Maps the outcome of the CCI consent step onto the next step of the app-start flow.
 * handleCciConsent applies it to the result of CciFlow.run.
 */
package com.dradatro.android.appstart

import android.content.Context
import com.dradatro.android.appstart.cci.CciConsentResult
import com.dradatro.android.marketingconsent.v2.MarketingConsentActivityV2
import io.reactivex.Completable
import io.reactivex.Single

/**
 * ACCEPTED goes on to the marketing consent screen. LOGOUT fails with
 * LoginWithOtherAccountException.
 */
internal class ConsentResultMapper(private val contextProvider: Single<Context>) : (CciConsentResult) -> Completable {
    override fun invoke(result: CciConsentResult): Completable {
        return when (result) {
            // Whatever the marketing consent screen completes or fails with becomes this step's
            // outcome.
            CciConsentResult.ACCEPTED -> {
                MarketingConsentActivityV2.start(contextProvider)
            }
            CciConsentResult.LOGOUT -> Completable.error(LoginWithOtherAccountException())
        }
    }
}
