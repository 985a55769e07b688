package com.dradatro.android.network.users

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.base.util.wrapCall
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.network.users.data.oauth2.toDomainObject
import com.dradatro.android.network.users.data.oauth2.toNetworkObject
import com.dradatro.android.network.users.data.privacy.domain.PrivacyObject
import com.dradatro.android.network.users.data.privacy.toDomainObject
import com.dradatro.android.network.users.data.privacy.toNetworkObject

/**
 * Entry points that return a Retrofit Call or suspend, instead of an RxJava Single. Each call
 * looks up the shared RtNetworkUsersInternal through RtNetworkWrapper.get rather than holding a
 * reference. Domain objects are converted to network structures before sending and back after.
 * setPrivacyV2 accepts a null privacyObject and passes userId into the conversion.
 */
object RtNetworkUsers {

    /**
     * Refresh access and refresh token.
     * @param token: Tokens object which should be refreshed.
     *
     * @return call which maps the response to a [Token].
     */
    @JvmStatic
    fun refreshToken(token: Token) =
        RtNetworkWrapper.get(RtNetworkUsersInternal::class.java)
            .refreshToken(toNetworkObject(token))
            .wrapCall { it?.let { structure -> toDomainObject(structure) } }

    /**
     * Update a privacy setting of a user.
     * @param userId: Update the privacy settings of this user.
     * @param privacyPath: Update the privacy setting for this view.
     *
     * @return the updated privacy setting.
     */
    suspend fun setPrivacyV2(userId: String, privacyPath: String, privacyObject: PrivacyObject?): PrivacyObject? =
        RtNetworkWrapper.get(RtNetworkUsersInternal::class.java)
            .setPrivacyV2(userId, privacyPath, toNetworkObject(privacyObject, userId))
            .let { toDomainObject(it) }
}
