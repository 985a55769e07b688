package com.dradatro.android.network.users

import com.dradatro.android.network.users.data.loginstate.domain.LoginStateRequest
import com.dradatro.android.network.users.data.loginstate.domain.UserBlockedState
import com.dradatro.android.network.users.data.oauth2.TokenStructure
import com.dradatro.android.network.users.data.privacy.PrivacyStructure
import com.dradatro.android.network.users.data.registrationconstraint.RegistrationConstraintStructure
import com.dradatro.android.network.users.data.user.UserStructure
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure
import com.dradatro.android.network.users.data.verification.ResetPasswordStructure
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserEndpointReactive {

    /**
     * Fetch information about a specific user.
     * @param userId: The id from the user whose details are requested.
     * @param include: To integrate related resources, they can be added with a comma separated list.
     * @param fields: Restricts the response to contain only the fields specified.
     */
    @GET("users/v3/users/{id}")
    fun showUser(@Path("id") userId: String, @Query("include") include: String? = null, @QueryMap fields: Map<String, String>): Single<UserStructure>

    /**
     * Fetches the login state for the given User.
     *
     * @param request LoginStateRequest body request
     * @return Single UserBlockedState response
     */
    @POST("users/v3/login_state")
    fun getLoginState(@Body request: LoginStateRequest): Single<UserBlockedState>


    /**
     * Fetch the privacy settings for an user.
     * @param userId: The id from the user whose details are requested.
     * @param filter
     */
    @GET("/users/v2/users/{userId}/privacy_settings.json")
    fun getPrivacySettingsIndexV2(@Path("userId") userId: String, @QueryMap filter: Map<String, String>): Single<PrivacyStructure>

    /**
     * Returns required fields for the registration.
     *
     * @param filter filter properties of the response.
     * @param include To integrate related resources, they can be added with a comma separated list.
     */
    @GET("users/v3/registration_constraints")
    fun getRegistrationConstraints(@QueryMap filter: Map<String, String>, @Query("include") include: String? = null): Single<RegistrationConstraintStructure>

    /**
     * Request to start an email reset flow.
     *
     * @param body ResetPasswordStructure POST data.
     *
     * @return Completable to handle the error and success case.
     */
    @POST("/users/v3/auth/password_resets")
    fun resetPassword(@Body body: ResetPasswordStructure): Completable

    /**
     * Confirm the password reset with the token from the received email and a new password.
     *
     * @param body ResetPasswordStructure PUT data.
     *
     * @return Completable to handle the error and success case.
     */
    @PUT("users/v3/auth/password_resets")
    fun confirmPassword(@Body body: ResetPasswordStructure): Completable

    /**
     * Start the phone verification of a user.
     *
     * @param body PhoneVerificationStructure POST data.
     *
     * @return response with the phone verification id.
     */
    @POST("/users/v3/phone_verifications")
    fun startPhoneVerification(@Body body: PhoneVerificationStructure): Single<PhoneVerificationStructure>

    /**
     * Confirm the phone verification for a user.
     *
     * @param id The id of the phone verification.
     * @param body PhoneVerificationStructure PATCH data.
     *
     * @return response with the phone verification id.
     */
    @PATCH("/users/v3/phone_verifications/{id}")
    fun confirmPhoneVerification(@Path("id") id: String, @Body body: PhoneVerificationStructure): Single<PhoneVerificationStructure>

    /**
     * Refresh access and refresh token.
     *
     * @param body Request which should be refreshed.
     */
    @POST("users/v4/oauth2/tokens/refresh")
    fun refreshToken(@Body body: TokenStructure): Single<TokenStructure>

    /**
     * Get the tokens of a user.
     * @param userId: The user id to migrate
     */
    @GET("users/v4/oauth2/users/{userId}/tokens")
    fun tokenMigration(@Path("userId") userId: String): Single<TokenStructure>

    /**
     * Triggers the logout process for a user by deleting the current access grant.
     *
     * @param userId: The user which wants to logout.
     */
    @DELETE("users/v4/oauth2/users/{userId}/access_grants/current")
    fun logout(@Path("userId") userId: String): Completable

    /**
     * This triggers the deletion of the user.
     * @param userId: The user which should be deleted.
     */
    @DELETE("/users/internal/users/{userId}")
    fun deleteUser(@Path("userId") userId: String): Completable

    /**
     * Search for one or more users with the given properties.
     *
     * @param user: A valid search body.
     * @return: The users matching the provided body.
     */
    @POST("/users/v1/search")
    fun searchUserV1(@Body user: UserSearchStructure): Single<UserSearchStructure>

    /**
     * Update a privacy setting of a user.
     *
     * @param userId: Update the privacy settings of this user.
     * @param privacyPath: Update the privacy setting for this view.
     */
    @PATCH("/users/v2/users/{userId}/privacy_settings/{privacyPath}")
    fun setPrivacyV2(@Path("userId") userId: String, @Path("privacyPath") privacyPath: String, @Body request: PrivacyStructure): Single<PrivacyStructure>
}
