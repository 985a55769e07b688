package com.dradatro.android.abilities.network

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper

/**
 * Wrapper that implements AbilitiesEndpoint itself and forwards calls to the interface of an
 * AbilitiesCommunication built from the given configuration.
 */
internal class RtNetworkAbilitiesInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<AbilitiesCommunication>(
        type = AbilitiesCommunication::class.java,
        configuration = configuration,
    ),
    AbilitiesEndpoint {
    // The given format is not forwarded; the endpoint's default format is always requested.
    override suspend fun getAbilities(userGuid: String, format: String): Map<String, Boolean> =
        (communication.communicationInterface as AbilitiesEndpoint).getAbilities(userGuid)
}
