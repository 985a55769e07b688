/*
 * Wraps the social-network endpoint in suspend calls that return the followers module's own data
 * types. Each method calls the endpoint, converts the network result with the extension functions
 * from SocialNetworkRepoKt, and rethrows any SocialNetworkError as SocialNetworkRepo.Error.
 * ownUserGuid is read once, at construction, and only the direction-based getConnections uses it.
 */
package com.dradatro.android.followers.repo

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.data.SocialUsers
import com.dradatro.android.network.socialnetwork.RtNetworkSocialNetwork
import com.dradatro.android.network.socialnetwork.domain.SocialNetworkError

/**
 * If the config holds no current user guid, ownUserGuid becomes an empty string and later requests
 * send it unchanged.
 */
class SocialNetworkRepo internal constructor(
    val ownUserGuid: String = FollowersConfigHelper.getConfig(RtApplication.getInstance()).currentUserGuid.orEmpty(),
    private val endpoint: RtNetworkSocialNetwork = RtNetworkSocialNetwork) {

    /**
     * type gives callers a category to branch on, and realException keeps the original cause.
     */
    data class Error(val type: Type, val realException: Throwable) : Exception() {
        enum class Type {
            NO_CONNECTION,
            ALREADY_EXISTS,
            EMAIL_NOT_CONFIRMED,
            OTHER_ERROR
        }
    }

    @Throws(Error::class)
    suspend fun getConnections(userGuid: String): SocialUsers {
        return try {
            // Passing false keeps the server's overallCount even when the returned user list is
            // empty.
            endpoint.getUser(userGuid).toFollowersUsers(false)
        } catch (e: SocialNetworkError) {
            throw e.toRepoError()
        }
    }

    @Throws(Error::class)
    suspend fun getConnections(
        direction: SocialUserDirection,
        limit: Int,
        status: SocialConnectionStatus): SocialUsers {
        return try {
            // The enums are matched by name through valueOf, which throws IllegalArgumentException
            // for an unmatched name. Only SocialNetworkError is caught here, so that exception is
            // not converted to Error.
            endpoint.getConnections(
                ownUserGuid,
                com.dradatro.android.network.socialnetwork.domain.SocialUserDirection.valueOf(direction.name),
                limit,
                com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus.valueOf(status.name)
            ).toFollowersUsers(true)
        } catch (e: SocialNetworkError) {
            // Passing true to toFollowersUsers above means an empty page reports an overallCount
            // of 0.
            throw e.toRepoError()
        }
    }

    @Throws(Error::class)
    suspend fun followUser(userGuid: String): SocialConnection {
        return try {
            endpoint.follow(userGuid).toFollowersConnection()
        } catch (e: SocialNetworkError) {
            throw e.toRepoError()
        }
    }

    @Throws(Error::class)
    suspend fun blockUser(userGuid: String): SocialConnection {
        return try {
            endpoint.block(userGuid).toFollowersConnection()
        } catch (e: SocialNetworkError) {
            throw e.toRepoError()
        }
    }

    @Throws(Error::class)
    suspend fun deleteConnection(userGuid: String) {
        try {
            // Nothing is returned on success, but errors are still converted to Error.
            endpoint.deleteConnection(userGuid)
        } catch (e: SocialNetworkError) {
            throw e.toRepoError()
        }
    }

    @Throws(Error::class)
    suspend fun acceptConnection(connection: SocialConnection): SocialConnection {
        return try {
            // Sends a copy of the connection with status FOLLOWING and the version raised by one,
            // so a connection at version 3 is sent as version 4. The id and both user guids are
            // copied unchanged.
            endpoint.acceptConnection(connection = com.dradatro.android.network.socialnetwork.domain.SocialConnection(
                id = connection.id,
                version = connection.version + 1,
                status = com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus.FOLLOWING,
                ownerUserId = connection.ownerUserGuid,
                targetUserId = connection.targetUserGuid
            )).toFollowersConnection()
        } catch (e: SocialNetworkError) {
            throw e.toRepoError()
        }
    }
}
