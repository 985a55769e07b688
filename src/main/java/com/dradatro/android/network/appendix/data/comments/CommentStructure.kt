package com.dradatro.android.network.appendix.data.comments

import com.dradatro.android.network.appendix.data.AppendixStructure
import com.dradatro.android.network.appendix.data.AvatarAttributes
import com.dradatro.android.network.appendix.data.UserAttributes
import com.dradatro.android.network.appendix.data.likes.LikesMeta
import com.dradatro.android.network.appendix.model.AppendixUser
import com.dradatro.android.network.appendix.model.Like
import com.dradatro.android.network.appendix.model.comments.Comment
import com.dradatro.android.network.appendix.model.comments.CommentLikes
import com.dradatro.android.network.appendix.model.comments.CommentLikesLinks
import com.dradatro.android.network.appendix.model.comments.CommentLinks
import com.dradatro.android.network.appendix.model.comments.CommentsLinks
import com.dradatro.android.network.appendix.util.getLinkUrl
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import okhttp3.internal.toLongOrDefault

/**
 * The comments of a post (with their users, avatars and likes included), or a comment to add.
 */
class CommentStructure : AppendixStructure<CommentAttributes, Attributes, CommentsMeta, CommunicationError>(false) {

    /**
     * The comments of the answer; a comment whose user or avatar is not included is left out.
     */
    fun toResponseFromFetchComments(): FetchCommentsResponse = FetchCommentsResponse(
        meta?.count ?: 0,
        data.orEmpty().mapNotNull { toComment(it) },
        CommentsLinks(links.getLinkUrl("create"), links.getLinkUrl("next"))
    )

    fun toResponseFromCreatingComment(): CreateCommentResponse =
        CreateCommentResponse(data?.firstOrNull()?.let { toComment(it) })

    fun toResponseFromDeleteComment(): DeleteCommentResponse = DeleteCommentResponse(links.getLinkUrl("create"))

    private fun toComment(resource: Resource<CommentAttributes>): Comment? {
        val userResource = Utils.getIncludedResource(this, "user", resource) ?: return null
        val avatarResource = Utils.getIncludedResource(this, "avatar", userResource) ?: return null
        val user = AppendixUser.fromAttributes(
            userResource.id.toLongOrDefault(-1),
            userResource.attributes as UserAttributes,
            avatarResource.attributes as AvatarAttributes
        )
        val likesRelationship = resource.relationships?.relationship?.get("likes")
        val likesMeta = likesRelationship?.meta as? LikesMeta
        val likes = Utils.findRelatedResources("likes", resource, this).orEmpty().mapNotNull { Like.fromResource(this, it) }
        return Comment(
            id = resource.id,
            user = user,
            createdAt = resource.attributes?.createdAt ?: 0L,
            message = resource.attributes?.message.orEmpty(),
            likes = CommentLikes(
                likesMeta?.count ?: likes.size,
                likesMeta?.likedByCurrentUser ?: false,
                likes,
                CommentLikesLinks(
                    likesRelationship?.links.getLinkUrl("create"),
                    likesRelationship?.links.getLinkUrl("next"),
                    likesRelationship?.links.getLinkUrl("delete")
                )
            ),
            links = CommentLinks(resource.links.getLinkUrl("delete"))
        )
    }

    companion object {
        /**
         * A new comment of the user [userId] with the text [message].
         */
        fun getCommentStructureFromUserId(userId: String?, message: String?): CommentStructure {
            val structure = CommentStructure()
            structure.data = listOf(Resource<CommentAttributes>().apply {
                type = "comment"
                attributes = CommentAttributes(null, message.orEmpty())
                relationships = Relationships().apply {
                    relationship = mapOf("user" to structure.getUserRelation(userId))
                }
            })
            return structure
        }
    }
}

/**
 * The comments of a post: how many in all, the comments of this page, and the links to comment and
 * to the next page.
 */
data class FetchCommentsResponse(val totalCount: Int, val comments: List<Comment>, val links: CommentsLinks)

/**
 * The comment that was added.
 */
data class CreateCommentResponse(val comment: Comment?)
