/*
 * Fetches the partner-account list by handing the locale list and query options to the Retrofit
 * interface held by a PartnerAccountsCommunication. That communication's class and the given
 * configuration are passed to the RtNetworkWrapper base.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.partneraccounts.core.data.datasource.network.config.PartnerAccountsCommunication
import com.dradatro.android.partneraccounts.core.data.datasource.network.domain.PartnerAccountListStructure
import com.dradatro.android.partneraccounts.core.data.datasource.network.endpoint.PartnerAccountsEndpoint
import retrofit2.Response

internal class RtPartnerAccountsInternal(
    config: RtNetworkConfiguration
) : RtNetworkWrapper<PartnerAccountsCommunication>(
    PartnerAccountsCommunication::class.java,
    config
), PartnerAccountsEndpoint {
    /**
     * Returns the raw Retrofit Response, so the caller must check the HTTP status and the error
     * body; locales and queryOptions go to the interface as received.
     */
    override suspend fun getPartnerAccounts(
        locales: List<String>,
        queryOptions: Map<String, String>
    ): Response<PartnerAccountListStructure> {
        locales.joinToString(",")
        return communication.communicationInterface.getPartnerAccounts(
            locales,
            queryOptions
        )
    }
}
