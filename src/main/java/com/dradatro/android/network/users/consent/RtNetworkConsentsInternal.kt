/*
 * Singleton wrapper that implements ConsentEndpoint by forwarding each call unchanged to the
 * Retrofit interface held by its ConsentCommunication. RtNetworkConsents reaches the API only
 * through getInstance.
 */
package com.dradatro.android.network.users.consent

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptancesV2Request
import com.dradatro.android.network.users.consent.data.network.v2.ConsentDefinitionStructure
import com.dradatro.android.network.users.consent.data.network.v2.MarketingConsentAcceptancesV2Structure
import retrofit2.Response

class RtNetworkConsentsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<ConsentCommunication>(ConsentCommunication::class.java, configuration),
    ConsentEndpoint {
    companion object {

        /**
         * Get this wrapper instance.
         *
         * @return The instance as singleton.
         */
        fun getInstance(): RtNetworkConsentsInternal {
            // The instance is not constructed here; it is looked up through RtNetworkWrapper.get,
            // keyed by this class.
            return RtNetworkWrapper.get(RtNetworkConsentsInternal::class.java)
        }
    }

    /**
     * Each override passes its arguments straight through with no mapping. A signature change in
     * ConsentEndpoint must be matched here, because this class both implements and delegates to
     * that interface.
     */
    override suspend fun getConsentsV2(userGuid: String): MarketingConsentAcceptancesV2Structure {
        return communication.communicationInterface.getConsentsV2(userGuid)
    }

    override suspend fun getConsentV2(userGuid: String, context: String): MarketingConsentAcceptancesV2Structure {
        return communication.communicationInterface.getConsentV2(userGuid, context)
    }

    override suspend fun updateMarketingConsentV2(
        userGuid: String,
        marketingConsentsRequest: MarketingConsentAcceptancesV2Request
    ): Response<Unit> {
        return communication.communicationInterface.updateMarketingConsentV2(
            userGuid,
            marketingConsentsRequest
        )
    }

    /**
     * The query map goes to Retrofit as is, so the casing of its values is set by the caller,
     * which is RtNetworkConsents for definitions.
     */
    override suspend fun getConsentDefinitionsV2(query: Map<String, String>): ConsentDefinitionStructure {
        return communication.communicationInterface.getConsentDefinitionsV2(query)
    }
}
