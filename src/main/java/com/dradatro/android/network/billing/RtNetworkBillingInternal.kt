/*
 * Implements BillingEndpoint by forwarding getActivePurchases, with its arguments unchanged, to
 * the Retrofit interface of the wrapper's BillingCommunication.
 */
package com.dradatro.android.network.billing

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.billing.data.ActivePurchaseStructure

class RtNetworkBillingInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<BillingCommunication>(BillingCommunication::class.java, configuration), BillingEndpoint {

    /**
     * Exceptions from the suspend call propagate to the caller.
     */
    override suspend fun getActivePurchases(
        userId: String,
        queryMap: Map<String?, String?>
    ): ActivePurchaseStructure = getCommunication().communicationInterface.getActivePurchases(userId, queryMap)
}
