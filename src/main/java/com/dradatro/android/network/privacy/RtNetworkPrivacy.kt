package com.dradatro.android.network.privacy

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.privacy.data.PrivacySettingsStructure
import com.dradatro.android.network.privacy.data.toDomainObject
import com.dradatro.android.network.privacy.data.toNetworkObject
import com.dradatro.android.network.privacy.domain.PrivacySettings
import com.dradatro.android.network.privacy.domain.mapToPrivacyError

/**
 * The privacy of a user's social profile. Every failure is thrown as a PrivacyError (mapToPrivacyError).
 */
object RtNetworkPrivacy {

    suspend fun getPrivacySettings(userGuid: String): PrivacySettings = try {
        RtNetworkWrapper.get(RtNetworkPrivacyInternal::class.java).getPrivacySettings(userGuid).toDomainObject()
    } catch (exception: Exception) {
        throw mapToPrivacyError(exception)
    }

    suspend fun updatePrivacySettings(userGuid: String, settings: PrivacySettings): PrivacySettings = try {
        RtNetworkWrapper.get(RtNetworkPrivacyInternal::class.java)
            .updatePrivacySettings(userGuid, settings.toNetworkObject(userGuid))
            .toDomainObject()
    } catch (exception: Exception) {
        throw mapToPrivacyError(exception)
    }

    /**
     * The privacy module: forwards each PrivacyEndpoint call to the Retrofit service of its communication.
     */
    class RtNetworkPrivacyInternal(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<PrivacyCommunication>(PrivacyCommunication::class.java, configuration), PrivacyEndpoint {

        override suspend fun getPrivacySettings(userGuid: String): PrivacySettingsStructure =
            communication.communicationInterface.getPrivacySettings(userGuid)

        override suspend fun updatePrivacySettings(userGuid: String, body: PrivacySettingsStructure): PrivacySettingsStructure =
            communication.communicationInterface.updatePrivacySettings(userGuid, body)
    }
}
