package com.dradatro.android.network.groups

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper

/**
 * The groups service with RxJava types.
 */
class RtNetworkGroupsReactiveInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<GroupsCommunicationReactive>(GroupsCommunicationReactive::class.java, configuration) {

    companion object {
        fun getInstance(): GroupsEndpointReactive =
            RtNetworkWrapper.get(RtNetworkGroupsReactiveInternal::class.java).communication.communicationInterface

        fun getGson() = RtNetworkWrapper.get(RtNetworkGroupsReactiveInternal::class.java).getGson()
    }
}
