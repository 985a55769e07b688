/*
 * Holds one page of feed posts with an optional cursor, and seeds the social interactions data
 * store from those posts. storeInteractions handles only RunSession and FeedShare posts: it builds
 * an owner key from the post kind and item id, then stores a comment entity and a like entity
 * under that key.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner

class SocialFeed(
    val posts: List<Post>,
    val cursor: String?
)

/**
 * Visits posts in list order; an empty list stores nothing, and posts of any other type are
 * skipped.
 */
fun SocialFeed.storeInteractions(socialInteractionsDataStore: SocialInteractionsDataStore) {
    posts.forEach {
        when (it) {
            is RunSession -> {
                // The key carries the post kind as well as its id, and both entities for this post
                // use it.
                val key = SocialInteractionsDataStoreEntityOwner.RunSession(it.getItemId())
                socialInteractionsDataStore.putCommentEntity(
                    DataStoreEntity.CommentDataStoreEntity(
                        key,
                        it.comments
                    )
                )
                // Likes go under the same key as the comments, so one owner holds both entities.
                socialInteractionsDataStore.putLikeEntity(
                    DataStoreEntity.LikeDataStoreEntity(
                        key,
                        it.likes
                    )
                )
            }

            is FeedShare -> {
                // Same steps as for a run session, but keyed as a feed share.
                val key = SocialInteractionsDataStoreEntityOwner.FeedShare(it.getItemId())
                socialInteractionsDataStore.putCommentEntity(
                    DataStoreEntity.CommentDataStoreEntity(
                        key,
                        it.comments
                    )
                )
                socialInteractionsDataStore.putLikeEntity(
                    DataStoreEntity.LikeDataStoreEntity(
                        key,
                        it.likes
                    )
                )
            }

            else -> {}
        }
    }
}
