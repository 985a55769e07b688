/*
 * Adapts the wrapper class to the endpoint interface, so that RtNetworkWrapper.getWrapper can give
 * callers an object with reportUserV1. Each call is forwarded unchanged to the interface held by
 * the communication.
 */
package com.dradatro.android.network.communitymanagement

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.communitymanagement.data.ReportStructure

class RtNetworkCommunityManagementInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<CommunityManagementCommunication>(
        CommunityManagementCommunication::class.java,
        configuration
    ),
    CommunityManagementEndpoint {
    override suspend fun reportUserV1(reportUserStructure: ReportStructure) {
        communication.communicationInterface.reportUserV1(reportUserStructure)
    }
}
