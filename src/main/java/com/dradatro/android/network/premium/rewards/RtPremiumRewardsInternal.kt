/*
 * Implements the redeem endpoint on top of the network wrapper, so callers get it through
 * RtNetworkWrapper.getWrapper. Each call is forwarded to communication.communicationInterface.
 */
package com.dradatro.android.network.premium.rewards

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.premium.rewards.data.PremiumRewardsRedeemStructure
import retrofit2.Response

class RtPremiumRewardsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<PremiumRewardsCommunication>(PremiumRewardsCommunication::class.java, configuration),
    PremiumRewardsEndpoint {

    override suspend fun redeem(premiumRewardsRedeemStructure: PremiumRewardsRedeemStructure): Response<Unit> {
        return communication.communicationInterface.redeem(premiumRewardsRedeemStructure)
    }

}
