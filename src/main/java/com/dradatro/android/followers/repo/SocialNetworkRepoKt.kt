/*
 * Converts network-layer social types and errors into the followers module's types, mainly for
 * SocialNetworkRepo. JvmName gives Java callers the class name SocialNetworkRepoKt.
 */
@file:JvmName("SocialNetworkRepoKt")

package com.dradatro.android.followers.repo

import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUsers
import com.dradatro.android.network.socialnetwork.domain.SocialNetworkError

/**
 * Maps each error type one-to-one, and OTHER becomes OTHER_ERROR. The when has no else branch, so
 * a new SocialNetworkError type breaks compilation until it is mapped here.
 */
fun SocialNetworkError.toRepoError(): SocialNetworkRepo.Error {
    return SocialNetworkRepo.Error(
        type =
        when (type) {
            SocialNetworkError.Type.NO_CONNECTION -> SocialNetworkRepo.Error.Type.NO_CONNECTION
            SocialNetworkError.Type.ALREADY_EXISTS -> SocialNetworkRepo.Error.Type.ALREADY_EXISTS
            SocialNetworkError.Type.EMAIL_NOT_CONFIRMED -> SocialNetworkRepo.Error.Type.EMAIL_NOT_CONFIRMED
            SocialNetworkError.Type.OTHER -> SocialNetworkRepo.Error.Type.OTHER_ERROR
        },
        realException = realException
    )
}

fun com.dradatro.android.network.socialnetwork.domain.SocialUsers.toFollowersUsers(resetCountIfEmpty: Boolean): SocialUsers {
    return SocialUsers(
        nextUrl = nextUrl,
        overallCount = if (resetCountIfEmpty && users.isEmpty()) 0 else overallCount,
        users = users.map {
            com.dradatro.android.followers.data.SocialUser(
                guid = it.id,
                firstName = it.firstName,
                lastName = it.lastName,
                avatarUrl = it.avatarUrl,
                inbound = it.inbound?.toFollowersConnection(),
                outbound = it.outbound?.toFollowersConnection()
            )
        }
    )
}

/**
 * Copies id and version unchanged and renames ownerUserId and targetUserId to the Guid fields. The
 * status when is exhaustive in the same way as in toRepoError.
 */
fun com.dradatro.android.network.socialnetwork.domain.SocialConnection.toFollowersConnection(): SocialConnection {
    return SocialConnection(
        id = id,
        version = version,
        status = when (status) {
            com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus.PENDING -> SocialConnectionStatus.PENDING
            com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus.FOLLOWING -> SocialConnectionStatus.FOLLOWING
            com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus.BLOCKED -> SocialConnectionStatus.BLOCKED
        },
        ownerUserGuid = ownerUserId,
        targetUserGuid = targetUserId
    )
}
