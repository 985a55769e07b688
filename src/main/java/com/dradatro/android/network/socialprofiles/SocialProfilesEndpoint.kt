package com.dradatro.android.network.socialprofiles

import com.dradatro.android.network.socialprofiles.network.data.SocialCoreStructure
import com.dradatro.android.network.socialprofiles.network.data.SocialProfileStructure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The social profiles of the social network service (paths as its other resources: /social_network/v1/...).
 */
interface SocialProfilesEndpoint {

    @GET("/social_network/v1/social_profiles/{userGuid}")
    suspend fun getSocialProfile(@Path("userGuid") userGuid: String, @Query("include") include: String?): SocialProfileStructure

    @GET("/social_network/v1/social_profiles/{userGuid}/core")
    suspend fun getSocialProfileCore(@Path("userGuid") userGuid: String): SocialCoreStructure

    @PATCH("/social_network/v1/social_profiles/{userGuid}/core")
    suspend fun updateBiography(@Path("userGuid") userGuid: String, @Body body: SocialCoreStructure): SocialCoreStructure
}
