package com.dradatro.android.network.identities

import com.dradatro.android.network.identities.network.IdentityStructure
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Retrofit endpoint for identities API requests.
 */
internal interface IdentitiesEndpoint {

    /**
     * Returns the identity of the signed in user
     *
     * @return Identity of the signed in user
     */
    @GET("/identities/v1/identities/me")
    suspend fun me(): IdentityStructure

    /**
     * Returns the user's identity for the given identity uuid and authorization
     *
     * @param currentIdentity  User's identity's uuid
     * @param authorization    Value of the Authorization header
     *
     * @return Identity of the passed in UUID
     */
    @GET("/identities/v1/identities/me")
    suspend fun me(@Header("Current-Identity") currentIdentity: String,
                   @Header("Authorization")    authorization : String): IdentityStructure
}
