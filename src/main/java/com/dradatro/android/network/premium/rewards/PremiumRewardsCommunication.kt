/*
 * Configures the network communication for redeeming premium rewards. It binds the redeem endpoint
 * interface and tells the resource serializer to map the "voucher" type to its attributes class.
 * It also registers a deserializer for the redeem structure and turns null serialization on.
 */
package com.dradatro.android.network.premium.rewards

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.premium.rewards.data.PremiumRewardsRedeemAttributes
import com.dradatro.android.network.premium.rewards.data.PremiumRewardsRedeemStructure

class PremiumRewardsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<PremiumRewardsEndpoint>(PremiumRewardsEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer =
        object : ResourceSerializer() {
            // Any resource type other than "voucher" throws IllegalArgumentException, so a new
            // resource type must be added here first.
            override fun getAttributesType(resourceType: String): Class<out Attributes> = when (resourceType) {
                "voucher" -> PremiumRewardsRedeemAttributes::class.java
                else -> throw IllegalArgumentException("Unknown type: $resourceType")
            }
        }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        // serializeNulls makes null fields appear as JSON nulls instead of being dropped from the
        // output.
        gsonBuilder.serializeNulls()
            .registerTypeAdapter(
                PremiumRewardsRedeemStructure::class.java,
                CommunicationDeserializer(PremiumRewardsRedeemStructure::class.java)
            )
    }

    override fun getTag(): String = "PremiumRewardsCommunication"

}
