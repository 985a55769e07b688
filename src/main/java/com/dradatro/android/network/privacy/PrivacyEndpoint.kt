package com.dradatro.android.network.privacy

import com.dradatro.android.network.privacy.data.PrivacySettingsStructure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The privacy of a user's social profile (paths as the social network service's: /social_network/v1/...).
 */
interface PrivacyEndpoint {

    @GET("/social_network/v1/social_profiles/{userGuid}/privacy")
    suspend fun getPrivacySettings(@Path("userGuid") userGuid: String): PrivacySettingsStructure

    @PUT("/social_network/v1/social_profiles/{userGuid}/privacy")
    suspend fun updatePrivacySettings(@Path("userGuid") userGuid: String, @Body body: PrivacySettingsStructure): PrivacySettingsStructure
}
