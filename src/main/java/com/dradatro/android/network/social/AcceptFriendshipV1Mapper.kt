package com.dradatro.android.network.social

import com.dradatro.android.network.social.data.domainobject.Friendship
import com.dradatro.android.network.social.data.friendship.FriendshipStructure
import com.dradatro.android.network.social.data.friendship.toDomainObject
import io.reactivex.functions.Function

/**
 * Maps the answer of acceptFriendshipV1 to the friendship, as seen from the given user
 * (the typed form of RtNetworkSocialReactive$acceptFriendshipV1$1).
 */
class AcceptFriendshipV1Mapper(private val userId: String) : Function<FriendshipStructure, Friendship> {

    override fun apply(friendshipStructure: FriendshipStructure): Friendship = friendshipStructure.toDomainObject(userId)
}
