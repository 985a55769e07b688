/*
 * Implements UserEndpoint by passing every call, with its arguments unchanged, to the
 * communicationInterface of the communication object inherited from RtNetworkWrapper. The suspend
 * methods return the decoded structure once the request finishes. refreshToken and searchUserV1
 * instead return a Retrofit Call, which the caller must execute or enqueue. RtNetworkUsers
 * converts domain objects to and from these structures.
 */
package com.dradatro.android.network.users

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.users.data.oauth2.TokenStructure
import com.dradatro.android.network.users.data.privacy.PrivacyStructure
import com.dradatro.android.network.users.data.user.UserStructure
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure
import retrofit2.Call

/**
 * Provides access to the user management: fetching a specific user, searching for users and managing privacy settings.
 */
internal class RtNetworkUsersInternal(configuration: RtNetworkConfiguration) : RtNetworkWrapper<UserCommunication>(UserCommunication::class.java, configuration), UserEndpoint {

    /**
     * No mapping or defaulting happens here; include and fields reach the communication layer
     * exactly as given.
     */
    override suspend fun showUser(userId: String, include: String?, fields: Map<String, String>): UserStructure = this
            .communication
            .communicationInterface
            .showUser(userId, include, fields)

    override suspend fun getPrivacySettingsIndexV2(userId: String, filter: Map<String, String>): PrivacyStructure = this
            .communication
            .communicationInterface
            .getPrivacySettingsIndexV2(userId, filter)

    /**
     * The Call is returned unexecuted, so nothing is sent until the caller runs it;
     * RtNetworkUsers.refreshToken converts the Token beforehand and wraps this Call to map the
     * response.
     */
    override fun refreshToken(body: TokenStructure): Call<TokenStructure> = this
            .communication
            .communicationInterface
            .refreshToken(body)

    override fun searchUserV1(user: UserSearchStructure): Call<UserSearchStructure> = this
            .communication
            .communicationInterface
            .searchUserV1(user = user)

    /**
     * RtNetworkUsers.setPrivacyV2 builds privacyObject from a domain PrivacyObject plus the userId
     * and converts the returned structure back.
     */
    override suspend fun setPrivacyV2(userId: String, privacyPath: String, privacyObject: PrivacyStructure): PrivacyStructure = this
            .communication
            .communicationInterface
            .setPrivacyV2(userId, privacyPath, privacyObject)

}
