/*
 * Implements IdentitiesEndpoint by forwarding each call to communication.communicationInterface,
 * adding no logic of its own.
 */
package com.dradatro.android.network.identities

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.identities.network.IdentityStructure

/**
 * Wrapper for identities api requests.
 */
internal class RtNetworkIdentitiesInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<IdentitiesCommunication>(IdentitiesCommunication::class.java, configuration), IdentitiesEndpoint {

    override suspend fun me(): IdentityStructure =
        communication.communicationInterface.me()

    /**
     * Both header values pass through unchanged; RtNetworkIdentities builds the Authorization
     * string as the token type and the access token joined by a space.
     */
    override suspend fun me(currentIdentity: String, authorization: String): IdentityStructure =
        communication.communicationInterface.me(currentIdentity, authorization)

}
