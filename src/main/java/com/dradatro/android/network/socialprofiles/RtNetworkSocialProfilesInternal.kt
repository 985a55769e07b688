package com.dradatro.android.network.socialprofiles

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.socialprofiles.network.data.SocialCoreStructure
import com.dradatro.android.network.socialprofiles.network.data.SocialProfileStructure

/**
 * The social profiles module: forwards each SocialProfilesEndpoint call to the Retrofit service of its communication.
 */
class RtNetworkSocialProfilesInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<SocialProfilesCommunication>(SocialProfilesCommunication::class.java, configuration), SocialProfilesEndpoint {

    override suspend fun getSocialProfile(userGuid: String, include: String?): SocialProfileStructure =
        communication.communicationInterface.getSocialProfile(userGuid, include)

    override suspend fun getSocialProfileCore(userGuid: String): SocialCoreStructure =
        communication.communicationInterface.getSocialProfileCore(userGuid)

    override suspend fun updateBiography(userGuid: String, body: SocialCoreStructure): SocialCoreStructure =
        communication.communicationInterface.updateBiography(userGuid, body)
}
