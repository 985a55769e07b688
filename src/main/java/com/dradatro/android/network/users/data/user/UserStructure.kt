/*
 * Maps a user response structure to ProfileData, reading the first data resource and looking up
 * its included avatar, country and mutual friendship resources. Absent strings become "" and an
 * absent creation time becomes 0, so none of these domain fields ends up null.
 */
package com.dradatro.android.network.users.data.user

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.users.data.friendship.FriendshipAttributes
import com.dradatro.android.network.users.data.registrationconstraint.CountryAttributes
import com.dradatro.android.network.users.data.user.domain.ProfileData
import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus

fun UserStructure.toDomainObject(): ProfileData {
    // first() throws NoSuchElementException when data is empty, and each helper below calls
    // first() on the same list again.
    val resource = data.first()
    return ProfileData(
        resource.id,
        resource.attributes.guid ?: "",
        resource.attributes.firstName ?: "",
        resource.attributes.lastName ?: "",
        getAvatarUrl(this),
        resource.attributes?.createdAt ?: 0L,
        getCountryIsoCode(this),
        getFriendshipId(this),
        getFriendshipStatus(this)
    )
}

private fun getAvatarUrl(userStructure: UserStructure): String {
    val relatedResource = Utils.getIncludedResource(userStructure, "avatar", userStructure.data.first())
    return (relatedResource?.attributes as AvatarAttributes?)?.url ?: ""
}

private fun getCountryIsoCode(userStructure: UserStructure): String {
    val relatedResource = Utils.getIncludedResource(userStructure, "country", userStructure.data.first())
    return (relatedResource?.attributes as CountryAttributes?)?.iso ?: ""
}

private fun getFriendshipId(userStructure: UserStructure): String {
    // Reads the id from the relationship link itself, so it can be non-empty even when the
    // included friendship resource is missing.
    return (userStructure.data.first().relationships?.relationship?.get("mutual_friendship")?.data?.firstOrNull()?.id)
        ?: ""
}

private fun getFriendshipStatus(userStructure: UserStructure): UserFriendshipStatus {
    val friendshipResource = Utils.getIncludedResource(userStructure, "mutual_friendship", userStructure.data.first())
    val friendshipAttributes = (friendshipResource?.attributes as FriendshipAttributes?)
    // An unknown status and a missing friendship resource both end as USER_IS_NOT_FRIEND.
    return friendshipAttributes?.let { friendshipAttr ->
        when (friendshipAttr.status) {
            "accepted" -> UserFriendshipStatus.USER_IS_FRIEND
            "pending" -> {
                // A null initiator fails this check, so a pending request with unknown initiator
                // counts as received.
                if (friendshipAttr.initiator == true) {
                    UserFriendshipStatus.REQUEST_SENT_AND_PENDING
                } else {
                    UserFriendshipStatus.REQUEST_RECEIVED_AND_PENDING
                }
            }
            else -> UserFriendshipStatus.USER_IS_NOT_FRIEND
        }
    } ?: UserFriendshipStatus.USER_IS_NOT_FRIEND
}
