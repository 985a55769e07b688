/*
 * Turns a like API document into plain response objects, and builds the request document that
 * likes something as a given user. Fetch parsing runs each resource through Like.fromResource and
 * drops any that give null. It then reads the count and liked flag from meta, plus the create and
 * next links. Like and unlike parsing read only the first resource's id and delete link, or the
 * top-level create link.
 */
package com.dradatro.android.network.appendix.data.likes

import com.dradatro.android.network.appendix.data.AppendixStructure
import com.dradatro.android.network.appendix.model.Like
import com.dradatro.android.network.appendix.model.likes.LikesLinks
import com.dradatro.android.network.appendix.util.getLinkUrl
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource

// Meta type is the appendix-level LikesMeta, not the one in this package
class LikeStructure : AppendixStructure<Attributes, Attributes, com.dradatro.android.network.appendix.data.LikesMeta, CommunicationError>(false) {

    fun toResponseFromFetchLikes(): FetchLikesResponse {

        val likeResources = data
                .mapNotNull {
                    Like.fromResource(this, it)
                }

        val likesLinks = LikesLinks(links.getLinkUrl("create"), links.getLinkUrl("next"))

        return FetchLikesResponse(meta.count, meta.likedByCurrentUser, likeResources, likesLinks)
    }

    fun toResponseFromLike(): LikeResponse {
        // An empty data list gives a LikeResponse with both fields null.
        val resource = data.firstOrNull()
        return LikeResponse(resource?.id, resource?.links?.getLinkUrl("delete"))
    }

    fun toResponseFromUnlike(): UnlikeResponse {
        val createUrl = links.getLinkUrl("create")
        return UnlikeResponse(createUrl)
    }

    companion object {
        fun getLikeStructureFromUserId(userId: String): LikeStructure {
            val likeStructure = LikeStructure()
            val resource = Resource<Attributes>()
            resource.type = "like"
            val relationships = Relationships()
            // The relationship comes from the new structure itself. The request then holds exactly
            // one resource of type like, whose user relationship points at userId.
            val relationship = likeStructure.getUserRelation(userId)
            val relationshipMap = mapOf("user" to relationship)
            relationships.relationship = relationshipMap
            resource.relationships = relationships
            likeStructure.data = listOf(resource)
            return likeStructure
        }
    }
}
