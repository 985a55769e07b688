/*
 * Fetches a user's active purchases from the billing network layer with default pagination
 * settings and converts each one into an ActivePurchase model. The payment provider is mapped to a
 * membership program, and the recurring flag is kept.
 */
package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.model.ActivePurchase
import com.dradatro.android.creatorsclub.model.PaymentProviderMembershipProgram
import com.dradatro.android.network.billing.RtNetworkBilling
import com.dradatro.android.network.billing.data.ActivePurchasesPagination
import com.dradatro.android.network.billing.domain.ActivePurchases
import com.dradatro.android.network.billing.domain.PaymentProvider

class BillingRepo {

    suspend fun getActivePurchases(userId: String): List<ActivePurchase> {
        val response = RtNetworkBilling.fetchActivePurchases(
            userId,
            ActivePurchasesPagination()
        )

        // Null entries are dropped before mapping, and legacy and current purchases produce
        // identical ActivePurchase values from their provider and recurring fields.
        return response.filterNotNull().map {
            when (it) {
                is ActivePurchases.LegacyPurchase -> {
                    ActivePurchase(
                        paymentProvider = it.paymentProvider.programOf(),
                        recurring = it.recurring
                    )
                }
                is ActivePurchases.Purchase -> {
                    ActivePurchase(
                        paymentProvider = it.paymentProvider.programOf(),
                        recurring = it.recurring
                    )
                }
            }
        }
    }

    /**
     * The Google store maps to the Play Store program and the Apple store to the App Store
     * program; any other provider, including null, falls back to WEB.
     */
    private fun PaymentProvider?.programOf(): PaymentProviderMembershipProgram {
        return when (this) {
            PaymentProvider.GOOGLE_APP_STORE -> PaymentProviderMembershipProgram.GOOGLE_PLAY_STORE
            PaymentProvider.APPLE_APP_STORE -> PaymentProviderMembershipProgram.APPLE_APP_STORE
            else -> PaymentProviderMembershipProgram.WEB
        }
    }
}
