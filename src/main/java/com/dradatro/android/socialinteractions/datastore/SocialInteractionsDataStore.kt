/*
 * Keeps a process-wide, in-memory cache of like and comment entities keyed by owner, and
 * broadcasts every write through one shared flow. Readers call the get or getOrCreate methods,
 * while writers call a put method, which replaces the map entry and then emits the entity so that
 * collectors of data(owner) receive it. The getOrCreate methods never store the empty entity they
 * build; it reaches the map only once it is passed to a put method.
 */
package com.dradatro.android.socialinteractions.datastore

import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.Likes
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter

object SocialInteractionsDataStore {

    private val likeEntities: HashMap<SocialInteractionsDataStoreEntityOwner, DataStoreEntity.LikeDataStoreEntity> =
        hashMapOf()
    private val commentEntities: HashMap<SocialInteractionsDataStoreEntityOwner, DataStoreEntity.CommentDataStoreEntity> =
        hashMapOf()

    /**
     * With replay = 1, a new collector first receives the most recently put entity, whatever its
     * owner. With DROP_OLDEST, tryEmit never suspends and succeeds even when collectors are slow,
     * dropping the oldest buffered value.
     */
    val updates: MutableSharedFlow<DataStoreEntity> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)


    fun getOrCreateCommentEntity(socialInteractionsDataStoreEntityOwner: SocialInteractionsDataStoreEntityOwner):
            DataStoreEntity.CommentDataStoreEntity {
        // A fresh empty entity (count 0, empty list) is built on every call, even when a stored
        // one is returned.
        val entity =
            DataStoreEntity.CommentDataStoreEntity(
                socialInteractionsDataStoreEntityOwner,
                Comments(0, ArrayList(), Comments.Links())
            )
        // Returns the stored entity if one exists, otherwise the empty one without saving it.
        return getCommentEntity(socialInteractionsDataStoreEntityOwner) ?: entity
    }

    fun getOrCreateLikeEntity(socialInteractionsDataStoreEntityOwner: SocialInteractionsDataStoreEntityOwner):
            DataStoreEntity.LikeDataStoreEntity {
        val entity =
            DataStoreEntity.LikeDataStoreEntity(
                socialInteractionsDataStoreEntityOwner,
                Likes(0, false, ArrayList(), Likes.Links())
            )
        return likeEntities[socialInteractionsDataStoreEntityOwner] ?: entity
    }

    fun getCommentEntity(socialInteractionsDataStoreEntityOwner: SocialInteractionsDataStoreEntityOwner) =
        commentEntities[socialInteractionsDataStoreEntityOwner]

    fun getLikeEntity(socialInteractionsDataStoreEntityOwner: SocialInteractionsDataStoreEntityOwner) =
        likeEntities[socialInteractionsDataStoreEntityOwner]

    /**
     * The updates of the entities stored under this owner.
     */
    fun data(owner: SocialInteractionsDataStoreEntityOwner): Flow<DataStoreEntity> =
        updates.filter { it.owner == owner }


    /**
     * Stores the entity before emitting it, so a collector that reacts to the update by calling
     * getCommentEntity sees the new value. Any earlier entity for the same owner is overwritten.
     */
    fun putCommentEntity(entity: DataStoreEntity.CommentDataStoreEntity) {
        commentEntities[entity.socialInteractionsDataStoreEntityOwner] = entity
        updates.tryEmit(entity)
    }

    fun putLikeEntity(dataStoreEntity: DataStoreEntity.LikeDataStoreEntity) {
        likeEntities[dataStoreEntity.socialInteractionsDataStoreEntityOwner] = dataStoreEntity
        updates.tryEmit(dataStoreEntity)
    }
}
