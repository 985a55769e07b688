/*
 * Declares the Retrofit billing endpoint that lists a user's active purchases.
 */
package com.dradatro.android.network.billing

import com.dradatro.android.network.billing.data.ActivePurchaseStructure
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface BillingEndpoint {
    /**
     * userId fills the path segment, and each map entry becomes a query parameter.
     */
    @GET("/billing/v2/users/{userId}/active_purchases")
    suspend fun getActivePurchases(
        @Path("userId") userId: String,
        @QueryMap queryParameter: Map<String?, String?>
    ): ActivePurchaseStructure
}
