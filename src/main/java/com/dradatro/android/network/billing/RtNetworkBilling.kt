/*
 * Provides a suspend entry point that fetches a user's active purchases through the registered
 * billing wrapper and maps the result to domain objects.
 */
package com.dradatro.android.network.billing

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.billing.data.ActivePurchasesPagination
import com.dradatro.android.network.billing.data.toDomainObject
import com.dradatro.android.network.billing.domain.ActivePurchases

object RtNetworkBilling {

    suspend fun fetchActivePurchases(userId: String, pagination: ActivePurchasesPagination): List<ActivePurchases?> {
        val wrapper = RtNetworkWrapper.get(RtNetworkBillingInternal::class.java) as RtNetworkBillingInternal

        // The pagination becomes the query map, and the call suspends until the response structure
        // is parsed.
        val response =
            wrapper.getActivePurchases(
                userId = userId,
                queryMap = pagination.toMap()
            )

        return response.toDomainObject()
    }

}
