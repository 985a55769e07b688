package com.dradatro.android.network.achievements

import com.dradatro.android.network.achievements.data.AchievementsStructure
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper

/**
 * The achievements module: forwards each AchievementsEndpoint call to the Retrofit service of its communication.
 */
internal class RtNetworkAchievementsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<AchievementsCommunication>(AchievementsCommunication::class.java, configuration), AchievementsEndpoint {

    override suspend fun getAchievements(
        userGuid: String,
        filter: Map<String, String>,
        page: Map<String, String>,
        sort: String,
        locale: String
    ): AchievementsStructure = communication.communicationInterface.getAchievements(userGuid, filter, page, sort, locale)
}
