package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.CreatedLike
import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.model.likes.RemovedLike
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

/**
 * A post's like button: the like or unlike shows in the stored likes (count, "liked by me", the own like) at once,
 * takes the server's answer, and a failed request leaves the likes as they were before the tap.
 */
class PostLikeWithDataStoreTest {

    private val me = SocialInteractionUser(7, "me", "Ada", "Lovelace", false, "")
    private val other = SocialInteractionUser(8, "other", "Bob", "Runner", false, "")
    private val requests = mutableListOf<String>()
    private var failure: SocialInteractionsError? = null

    private val repo = object : AppendixRepo {
        override suspend fun likePostByUrl(url: String, id: String): CreatedLike {
            requests += "like $url $id"
            failure?.let { throw it }
            return CreatedLike("like-1", "https://appendix/likes/like-1")
        }

        override suspend fun unlikePostByUrl(url: String): RemovedLike {
            requests += "unlike $url"
            failure?.let { throw it }
            return RemovedLike("https://appendix/likes")
        }

        override suspend fun fetchCommentsOfPost(postIdentifier: PostIdentifier): Comments = error("unused")
        override suspend fun fetchCommentsByUrl(url: String): Comments = error("unused")
        override suspend fun fetchLikesOfPost(postIdentifier: PostIdentifier): Likes = error("unused")
        override suspend fun fetchLikesOfComment(url: String): Comment.Likes = error("unused")
        override suspend fun fetchLikesOfPostByUrl(url: String): Likes = error("unused")
        override suspend fun fetchAdditionalLikesOfComment(url: String): Comment.Likes = error("unused")
        override suspend fun deletePostCommentByUrl(url: String): AppendixRepo.DeleteComment = error("unused")
        override suspend fun addPostCommentByUrl(url: String, postId: String, message: String) =
            error("unused")
        override suspend fun likeCommentByUrl(url: String, id: String): CreatedLike = error("unused")
        override suspend fun unlikeCommentByUrl(url: String): RemovedLike = error("unused")
    }

    private val store = SocialInteractionsDataStore
    private val post = PostIdentifier(PostType.FeedShare, UUID.randomUUID().toString())
    private val owner = SocialInteractionsDataStoreEntityOwner.FeedShare(post.postId)

    private fun storeLikes(count: Int, likedByMe: Boolean, vararg likes: Like) = store.putLikeEntity(
        DataStoreEntity.LikeDataStoreEntity(
            owner, Likes(count, likedByMe, likes.toMutableList(), Likes.Links("https://appendix/likes"))
        )
    )

    private fun storedLikes() = store.getLikeEntity(owner)!!.likes

    @Test
    fun likeShowsAtOnceTakesTheServersLikeAndIsUndoneWhenItFails() = runBlocking {
        val useCase = LikePostWithDataStoreUseCase(me, repo, store)
        storeLikes(1, false, Like("other-like", other, Like.Links()))

        useCase.likePost(post)
        assertEquals(listOf("like https://appendix/likes 7"), requests)
        val liked = storedLikes()
        assertEquals(2, liked.count)
        assertTrue(liked.isLikedByCurrentUser)
        assertEquals(listOf("like-1", "other-like"), liked.likes.map { it.id })
        assertEquals("https://appendix/likes/like-1", liked.likes.first().links.deleteUrl)

        storeLikes(1, false, Like("other-like", other, Like.Links()))
        failure = SocialInteractionsError.NoConnection
        assertThrows(SocialInteractionsError::class.java) { runBlocking { useCase.likePost(post) } }
        val unchanged = storedLikes()
        assertEquals(1, unchanged.count)
        assertFalse(unchanged.isLikedByCurrentUser)
        assertEquals(listOf("other-like"), unchanged.likes.map { it.id })
    }

    @Test
    fun unlikeSendsTheOwnLikesDeleteUrlAndAFailedUnlikeKeepsTheLike() = runBlocking {
        val useCase = UnlikePostWithDataStoreUseCase(me, repo, store)
        val myLike = Like("like-1", me, Like.Links("https://appendix/likes/like-1"))
        storeLikes(2, true, myLike, Like("other-like", other, Like.Links()))

        useCase.unlikePost(post)
        assertEquals(listOf("unlike https://appendix/likes/like-1"), requests)
        val unliked = storedLikes()
        assertEquals(1, unliked.count)
        assertFalse(unliked.isLikedByCurrentUser)
        assertEquals(listOf("other-like"), unliked.likes.map { it.id })
        assertEquals("https://appendix/likes", unliked.links.createUrl)

        storeLikes(2, true, myLike, Like("other-like", other, Like.Links()))
        failure = SocialInteractionsError.NoConnection
        assertThrows(SocialInteractionsError::class.java) { runBlocking { useCase.unlikePost(post) } }
        val stillLiked = storedLikes()
        assertEquals(2, stillLiked.count)
        assertTrue(stillLiked.isLikedByCurrentUser)
        assertEquals(listOf("like-1", "other-like"), stillLiked.likes.map { it.id })
    }
}
