package com.dradatro.android.network.identities

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.identities.domain.Identity
import com.dradatro.android.network.identities.domain.toIdentityError
import com.dradatro.android.network.identities.network.toDomainObject

/**
 * Identities network implementation
 */
object RtNetworkIdentities {

    /**
     * Fetches the logged in user's identity by given parameters
     *
     * @param currentIdentity User's identity's uuid
     * @param tokenType       User's Bearer Token type
     * @param accessToken     User's Bearer Token
     *
     * @return Identity of the passed in UUID
     */
    suspend fun fetchIdentity(
        currentIdentity: String,
        tokenType: String, accessToken: String
    ): Identity =
        try {
            val wrapper = RtNetworkWrapper.getWrapper(RtNetworkIdentitiesInternal::class.java) as RtNetworkIdentitiesInternal
            // The header value is the token type and token joined by one space: "Bearer" and "abc"
            // give "Bearer abc".
            val authorization = "$tokenType $accessToken"
            val identityEntity = wrapper.me(currentIdentity, authorization)
            identityEntity.toDomainObject()
        } catch (e: Exception) {
            // Every failure, including wrapper lookup and mapping, is rethrown as an identity
            // error.
            throw e.toIdentityError()
        }

    /**
     * Fetches the logged in user's identity
     *
     * @return Identity of the signed in user
     */
    suspend fun fetchCurrentIdentity(): Identity =
        try {
            val wrapper = RtNetworkWrapper.getWrapper(RtNetworkIdentitiesInternal::class.java) as RtNetworkIdentitiesInternal
            // Unlike fetchIdentity, no Current-Identity or Authorization header is set here.
            val identityEntity = wrapper.me()
            identityEntity.toDomainObject()
        } catch (e: Exception) {
            throw e.toIdentityError()
        }
}
