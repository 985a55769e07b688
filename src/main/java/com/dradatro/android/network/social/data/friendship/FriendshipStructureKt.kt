/*
 * Converts friendship payload structures into Friendship and Friend domain objects, and builds
 * outgoing friendship payloads from a Friend. Both structure readers need non-empty data and a
 * non-empty userId, and otherwise fall back to an empty Friendship or an empty list. Both hand the
 * status and date mapping of each resource to the Resource extension. The list reader also joins
 * each friendship to its included user resource by friend id.
 */
@file:JvmName("FriendshipStructureKt")

package com.dradatro.android.network.social.data.friendship

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.FriendsUser
import com.dradatro.android.network.social.data.domainobject.Friendship
import com.dradatro.android.network.social.data.user.UserAttributes
import java.util.Collections

/**
 * Reads only the first resource. Empty data, a null or empty userId, or a first resource whose
 * type is not "friendship" all end in Friendship() through the outer elvis.
 */
fun FriendshipStructure.toDomainObject(userId: String?): Friendship {
    return this.data?.let {
        if (it.isNotEmpty()) {
            if (userId != null && userId.isNotEmpty()) {
                it.first().takeIf { it.type == "friendship" }?.let {
                    val friendIds = Utils.getRelationshipData("friend", it)
                    // Only the first "friend" relationship entry is used, and a null relationship
                    // list leaves friendId null.
                    val friendId = friendIds?.get(0)?.id
                    return@let it.toDomainObject(it.id, userId, friendId)
                } ?: Friendship()
            } else {
                null
            }
        } else {
            null
        }
    } ?: Friendship()
}

fun FriendshipStructure.toDomainObjectList(userId: String?): List<Friend> {
    return this.data?.let {
        if (it.isNotEmpty()) {
            if (userId != null && userId.isNotEmpty()) {
                // Resources that are not of type "friendship" are dropped before each remaining
                // resource is paired with its friend relationship data.
                it.filter { it.type == "friendship" }.map { Pair(it, Utils.getRelationshipData("friend", it)) }.map {
                    val id = it.first.id
                    val friendId = it.second?.get(0)?.id
                    val friendship = it.first.toDomainObject(id, userId, friendId)
                    // Looks up the friend's user among the included resources by id, and the first
                    // match wins.
                    val included = this.included.find { it.id == friendship.friendId }
                    val attrs = included?.attributes
                    // A user is built only when the included resource carries UserAttributes.
                    // Components are passed by position, with component5 before component4, so the
                    // mapping depends on the declared property order.
                    val user = if ((included != null) && (attrs is UserAttributes)) {
                        FriendsUser(
                                included.id,
                                attrs.component1(),
                                attrs.component2(),
                                attrs.component3(),
                                attrs.component5(),
                                null,
                                null,
                                attrs.component4()
                        )
                    } else {
                        null
                    }
                    // friendships without an included user are skipped
                    user?.let { Friend(it, friendship) }
                }.filterNotNull()
            } else {
                null
            }
        } else {
            null
        }
    } ?: listOf()
}

/**
 * deletedAt takes precedence over status, so a resource with status "accepted" and a non-null
 * deletedAt maps to 16. An unrecognised or null status maps to 0.
 */
fun Resource<FriendshipAttributes>.toDomainObject(
        resourceId: String?,
        userId: String?,
        friendId: String?
): Friendship {
    return Friendship(
            resourceId,
            // status codes: 2 accepted, 4 pending, 8 declined, 16 deleted, 0 unknown
            when {
                this.attributes.deletedAt != null -> 16
                else -> when (this.attributes.status) {
                    "deleted" -> 16
                    "pending" -> 4
                    "accepted" -> 2
                    "declined" -> 8
                    else -> 0
                }
            },
            userId,
            friendId,
            this.attributes.initiator,
            this.attributes.createdAt,
            this.attributes.updatedAt
    )
}

/**
 * A type of "accepted" yields an update carrying only the existing friendship id and the status.
 * Any other value, including the default null, yields a request whose only content is a "friend"
 * relationship to the friendsUser id.
 */
fun Friend.toNetworkObject(type: String? = null) = FriendshipStructure(false).apply {
    this.data = Collections.singletonList(Resource<FriendshipAttributes>().apply {
        this.type = "friendship"
        when (type) {
            "accepted" -> {
                this.id = this@toNetworkObject.friendship?.id
                this.attributes = FriendshipAttributes(
                        status = "accepted"
                )
            }
            else -> this.relationships = Relationships().apply {
                Relationship("friend", false).apply {
                    this.data = Collections.singletonList(Data().apply {
                        this.type = "user"
                        this.id = this@toNetworkObject.friendsUser.id
                    })
                }.run {
                    // this@apply resolves to the Relationships instance, because run executes
                    // outside the Relationship apply block.
                    this@apply.relationship = Collections.singletonMap("friend", this)
                }
            }
        }
    })
}
