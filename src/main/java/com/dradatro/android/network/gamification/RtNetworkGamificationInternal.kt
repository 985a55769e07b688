/*
 * Implements GamificationEndpoint for the wrapper by forwarding each call unchanged to
 * communication.communicationInterface, with no extra error handling.
 */
package com.dradatro.android.network.gamification

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.gamification.data.RecordsStructure
import retrofit2.Response

internal class RtNetworkGamificationInternal(configuration: RtNetworkConfiguration) : RtNetworkWrapper<GamificationCommunication>(GamificationCommunication::class.java, configuration), GamificationEndpoint {

    override suspend fun deleteRecordV3(userGuid: String?, recordId: String?): Response<Unit> {
        return communication.communicationInterface.deleteRecordV3(userGuid, recordId)
    }

    /**
     * Because the call returns the body type, a non-2xx reply throws HttpException here.
     * RtNetworkGamification.getRecords then maps that exception.
     */
    override suspend fun getRecordsV3(userGuid: String?,
                                      pagination: Map<String, String>?,
                                      sort: String?,
                                      filter: Map<String, String>?): RecordsStructure {
        return communication.communicationInterface.getRecordsV3(userGuid, pagination, sort, filter)
    }
}
