package com.dradatro.android.network.users

import com.dradatro.android.network.users.data.oauth2.TokenStructure
import com.dradatro.android.network.users.data.privacy.PrivacyStructure
import com.dradatro.android.network.users.data.user.UserStructure
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The users service, with calls and suspending functions (UserEndpointReactive has the same paths
 * with RxJava types).
 */
interface UserEndpoint {

    @GET("users/v3/users/{id}")
    suspend fun showUser(@Path("id") userId: String, @Query("include") include: String?, @QueryMap fields: Map<String, String>): UserStructure

    @GET("/users/v2/users/{userId}/privacy_settings.json")
    suspend fun getPrivacySettingsIndexV2(@Path("userId") userId: String, @QueryMap filter: Map<String, String>): PrivacyStructure

    @POST("users/v4/oauth2/tokens/refresh")
    fun refreshToken(@Body body: TokenStructure): Call<TokenStructure>

    @POST("/users/v1/search")
    fun searchUserV1(@Body user: UserSearchStructure): Call<UserSearchStructure>

    @PATCH("/users/v2/users/{userId}/privacy_settings/{privacyPath}")
    suspend fun setPrivacyV2(@Path("userId") userId: String, @Path("privacyPath") privacyPath: String, @Body privacyObject: PrivacyStructure): PrivacyStructure
}
