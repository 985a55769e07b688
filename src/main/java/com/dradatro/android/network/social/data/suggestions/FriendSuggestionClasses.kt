@file:JvmName("FriendSuggestionClassesKt")

package com.dradatro.android.network.social.data.suggestions

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.FriendSuggestion
import com.dradatro.android.network.social.data.domainobject.FriendSuggestions
import com.dradatro.android.network.social.data.domainobject.FriendsUser
import com.dradatro.android.network.social.data.user.UserAttributes
import java.util.Collections

/**
 * Each suggestion with its included "user"; suggestions whose user is not included are left out.
 * The next page is the "next" link, the overall count that of the meta (else the number of suggestions).
 */
fun FriendSuggestionStructure.toDomainObject(): FriendSuggestions {
    val suggestions = data.orEmpty().mapNotNull { resource ->
        val user = Utils.findIncludedResource("user", resource, this) ?: return@mapNotNull null
        val attributes = user.attributes as? UserAttributes ?: return@mapNotNull null
        FriendSuggestion(
            FriendsUser(
                user.id,
                attributes.firstName,
                attributes.lastName,
                attributes.avatarUrl,
                attributes.countryCode,
                null,
                user.id, // the social service names its users by guid
                attributes.profileUrl
            ),
            (resource.attributes as FriendSuggestionAttributes?)?.reasons.orEmpty()
        )
    }
    return FriendSuggestions(suggestions, links?.links?.get("next")?.url, meta?.overallCount ?: suggestions.size)
}

/**
 * The dismissal of the suggested user (the resource's id) by the user [userId].
 */
fun FriendsUser.toReactionNetworkObject(userId: String?) = FriendSuggestionReactionStructure().apply {
    data = Collections.singletonList(Resource<FriendSuggestionReactionAttributes>().apply {
        type = "friend_suggestion_reaction"
        id = this@toReactionNetworkObject.id
        attributes = FriendSuggestionReactionAttributes("dismissed")
        relationships = Relationships().apply {
            relationship = Collections.singletonMap("user", Relationship("user", false).apply {
                this.data = Collections.singletonList(Data(userId, "user"))
            })
        }
    })
}

fun Friend.toReactionNetworkObject(userId: String?) = friendsUser.toReactionNetworkObject(userId)
