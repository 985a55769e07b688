/*
 * Retrofit interface where format fills the path suffix; for example, userGuid "u1" requests
 * /abilities/v1/identities/u1/abilities.mobile.
 */
package com.dradatro.android.abilities.network

import retrofit2.http.GET
import retrofit2.http.Path

interface AbilitiesEndpoint {

    @GET("/abilities/v1/identities/{userGuid}/abilities{format}")
    suspend fun getAbilities(
        @Path("userGuid") userGuid: String,
        @Path("format") format: String = ".mobile",
    ): Map<String, Boolean>
}
