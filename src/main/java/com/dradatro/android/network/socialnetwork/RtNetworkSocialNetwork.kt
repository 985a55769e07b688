package com.dradatro.android.network.socialnetwork

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.socialnetwork.data.buildCreateConnectionRequestStructure
import com.dradatro.android.network.socialnetwork.data.toDomainObject
import com.dradatro.android.network.socialnetwork.data.toSocialUsers
import com.dradatro.android.network.socialnetwork.data.toUpdateRequestStructure
import com.dradatro.android.network.socialnetwork.domain.SocialConnection
import com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus
import com.dradatro.android.network.socialnetwork.domain.SocialNetworkError
import com.dradatro.android.network.socialnetwork.domain.SocialUserDirection
import com.dradatro.android.network.socialnetwork.domain.SocialUsers
import retrofit2.HttpException

/**
 * Entry point of the social network calls: a user's connections (followers, followings, follow
 * requests) page by page, following, blocking, removing and accepting a connection. Every failure is
 * thrown as a [SocialNetworkError].
 */
object RtNetworkSocialNetwork {

    private val endpoint: SocialNetworkEndpoint
        get() = RtNetworkWrapper.get(Internal::class.java).communication.communicationInterface

    /** A further page of connections, from the "next" link of the page before. */
    @Throws(SocialNetworkError::class)
    suspend fun getUser(nextPageUrl: String): SocialUsers = mapErrors {
        endpoint.getSocialUserConnectionsV1(nextPageUrl).toSocialUsers()
    }

    /**
     * The first page of [userGuid]'s connections in [direction] (inbound: the users who follow them) with
     * [status], at most [limit] of them, with the social profiles of the other users.
     */
    @Throws(SocialNetworkError::class)
    suspend fun getConnections(
        userGuid: String,
        direction: SocialUserDirection,
        limit: Int,
        status: SocialConnectionStatus
    ): SocialUsers = mapErrors {
        endpoint.getSocialUserConnectionsV1(
            userGuid,
            direction,
            direction.paths.joinToString(","),
            mutableMapOf("filter[status]" to status.value, "page[size]" to limit.toString()),
            emptyMap()
        ).toSocialUsers()
    }

    /** Follows [userGuid] (a follow request where they accept requests manually). */
    @Throws(SocialNetworkError::class)
    suspend fun follow(userGuid: String): SocialConnection = mapErrors {
        endpoint.createSocialConnectionV1(buildCreateConnectionRequestStructure(userGuid)).toDomainObject()
    }

    @Throws(SocialNetworkError::class)
    suspend fun block(userGuid: String): SocialConnection = mapErrors {
        endpoint.blockUserV1(userGuid, buildCreateConnectionRequestStructure(userGuid)).toDomainObject()
    }

    @Throws(SocialNetworkError::class)
    suspend fun deleteConnection(connectionId: String) = mapErrors {
        val response = endpoint.deleteSocialConnectionV1(connectionId)
        if (!response.isSuccessful) throw HttpException(response)
    }

    @Throws(SocialNetworkError::class)
    suspend fun acceptConnection(connection: SocialConnection): SocialConnection = mapErrors {
        endpoint.updateSocialConnectionV1(connection.id, connection.toUpdateRequestStructure()).toDomainObject()
    }

    private inline fun <T> mapErrors(call: () -> T): T = try {
        call()
    } catch (e: Exception) {
        throw e.toDomainObject()
    }

    /** The module that RtNetworkWrapper makes once from the application's network configuration. */
    class Internal(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<SocialNetworkCommunication>(SocialNetworkCommunication::class.java, configuration)
}
