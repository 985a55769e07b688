/*
 * Implements UserEndpointReactive by delegating each method to a second UserEndpointReactive: the
 * communicationInterface of the communication object inherited from RtNetworkWrapper. The private
 * communicationEndpoint property reads that interface on every call. Results come back as raw
 * network structures wrapped in RxJava Single or Completable, and no conversion or error handling
 * happens here. RtNetworkUsersReactive gets instances through the companion getInstance and does
 * the domain mapping itself.
 */
package com.dradatro.android.network.users

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.users.data.loginstate.domain.LoginStateRequest
import com.dradatro.android.network.users.data.oauth2.TokenStructure
import com.dradatro.android.network.users.data.privacy.PrivacyStructure
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure
import com.dradatro.android.network.users.data.verification.ResetPasswordStructure
import io.reactivex.Single

/**
 * Provides access to the user management: fetching a specific user, searching for users and managing private data.
 */
internal class RtNetworkUsersReactiveInternal(configuration: RtNetworkConfiguration) : RtNetworkWrapper<UserCommunicationReactive>(UserCommunicationReactive::class.java, configuration), UserEndpointReactive {
    companion object {
        /**
         * Resolves the instance by class through RtNetworkWrapper.get rather than constructing it
         * with a configuration; RtNetworkUsersReactive uses this for every request.
         */
        fun getInstance(): RtNetworkUsersReactiveInternal = RtNetworkWrapper.get(RtNetworkUsersReactiveInternal::class.java)
    }

    /**
     * Fetch information about a specific user.
     * @param userId: The userId whose details are wanted.
     * @param include: Include additional resources into the response.
     * @param fields: Returns the values of the specified fields only.
     */
    override fun showUser(userId: String, include: String?, fields: Map<String, String>) =
            this.communicationEndpoint.showUser(userId, include, fields)

    /**
     * The LoginStateRequest body is forwarded unchanged, and the Single emits a UserBlockedState.
     */
    override fun getLoginState(request: LoginStateRequest) =
            this.communicationEndpoint.getLoginState(request)

    /**
     * include may be null; RtNetworkUsersReactive always passes null here.
     */
    override fun getRegistrationConstraints(filter: Map<String, String>, include: String?) = this
            .communicationEndpoint
            .getRegistrationConstraints(filter, include)

    override fun getPrivacySettingsIndexV2(userId: String, filter: Map<String, String>) = this
            .communicationEndpoint
            .getPrivacySettingsIndexV2(userId, filter)

    /**
     * resetPassword and confirmPassword take the same structure type but reach the POST and PUT
     * variants of the password reset endpoint; each Completable only signals success or failure.
     */
    override fun resetPassword(body: ResetPasswordStructure) = this
            .communicationEndpoint
            .resetPassword(body)

    override fun confirmPassword(body: ResetPasswordStructure) = this
            .communicationEndpoint
            .confirmPassword(body)

    override fun startPhoneVerification(body: PhoneVerificationStructure) = this
            .communicationEndpoint
            .startPhoneVerification(body)

    /**
     * id identifies the verification that startPhoneVerification created, whose response carries
     * that id.
     */
    override fun confirmPhoneVerification(id: String, body: PhoneVerificationStructure) =
            this.communicationEndpoint.confirmPhoneVerification(id, body)

    override fun refreshToken(body: TokenStructure) =
            this.communicationEndpoint.refreshToken(body)

    /**
     * Unlike the other overrides, this one declares its return type explicitly; the rest infer
     * theirs from the delegate.
     */
    override fun tokenMigration(userId: String): Single<TokenStructure> =
            this.communicationEndpoint.tokenMigration(userId)

    /**
     * Like deleteUser, this yields a Completable with no response body.
     */
    override fun logout(userId: String) =
            this.communicationEndpoint.logout(userId)

    override fun searchUserV1(user: UserSearchStructure) = this
            .communicationEndpoint
            .searchUserV1(user = user)

    override fun deleteUser(userId: String) = this
            .communicationEndpoint
            .deleteUser(userId = userId)

    override fun setPrivacyV2(userId: String, privacyPath: String, request: PrivacyStructure) = this
            .communicationEndpoint
            .setPrivacyV2(userId, privacyPath, request)

    /**
     * A getter rather than a stored field, so each call reads the current
     * communication.communicationInterface instead of a copy captured at construction.
     */
    private val communicationEndpoint: UserEndpointReactive
        get() = this.communication.communicationInterface

}
