package com.dradatro.android.network.arexternals

import com.dradatro.android.network.arexternals.data.StatisticsStructure
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper

/**
 * Forwards each ARExternalsEndpoint call to the Retrofit service of its communication.
 */
class RtNetworkARExternalsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<ARExternalsCommunication>(ARExternalsCommunication::class.java, configuration), ARExternalsEndpoint {

    override suspend fun getARUserInfoV1(userId: String, include: String): StatisticsStructure =
        communication.communicationInterface.getARUserInfoV1(userId, include)

    override suspend fun getARUserInfoV2(authorization: String, include: String): StatisticsStructure =
        communication.communicationInterface.getARUserInfoV2(authorization, include)
}
