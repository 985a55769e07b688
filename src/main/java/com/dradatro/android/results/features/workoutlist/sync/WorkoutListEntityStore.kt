/*
 * Connects the generic entity-sync engine to locally stored bookmarked workout lists and their
 * workout links. Outgoing data flows from the store through domain lists to `NetworkWorkoutList`
 * upload entities, and incoming server copies flow back through domain objects into store rows.
 * Every method works through the shared `bookmarkedWorkoutsRepo.store`, and `runInTransaction`
 * lets the engine group several of these calls into one `trainingDatabase` transaction. Each
 * entity argument is cast to `NetworkWorkoutList`, so any other `BaseEntity` subtype throws
 * `ClassCastException`.
 */
package com.dradatro.android.results.features.workoutlist.sync

import com.dradatro.android.entitysync.NetworkOperationType
import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.entity.EntityStore
import com.dradatro.android.entitysync.entity.UploadEntity
import com.dradatro.android.network.workouts.domain.NetworkWorkoutList
import com.dradatro.android.results.db.TrainingDatabase
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutList
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink as DomainWorkoutLink
import com.dradatro.android.results.features.workoutlist.domain.WorkoutList as DomainWorkoutList
import com.dradatro.android.results.features.workoutlist.domain.toBookmarkedWorkoutLink
import com.dradatro.android.results.features.workoutlist.domain.toDomainWorkoutLink
import com.dradatro.android.results.features.workoutlist.domain.toNetworkWorkoutList
import com.dradatro.android.results.features.workoutlist.domain.toWorkoutLink
import com.dradatro.android.results.features.workoutlist.domain.withItems
import java.util.UUID

class WorkoutListEntityStore : EntityStore<BaseEntity> {

    /**
     * Resolved once from `Locator` when the store is constructed, so later changes to the locator
     * do not reach an existing instance.
     */
    val bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo = Locator.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo

    val trainingDatabase: TrainingDatabase = Locator.trainingDatabase

    override fun countEntities(userId: String): Int {
        // The count query's result is narrowed from the database's numeric type to `Int` before
        // being returned.
        return bookmarkedWorkoutsRepo.store
            .countByWorkoutListId(userId)
            .executeAsOne()
            .toInt()
    }

    override fun getEntities(userId: String): List<UploadEntity<BaseEntity>> {
        // Each selected list triggers its own link query, so one call issues one query for the
        // lists plus one query per list.
        return bookmarkedWorkoutsRepo.store
            .selectByVersion(50, userId)
            .executeAsList().map { workoutList ->
            workoutList.withItems(
                bookmarkedWorkoutsRepo.store
                    .selectWorkoutLink(workoutList.uuid)
                    .executeAsList().map { it.toDomainWorkoutLink() }
            )
        }.map {
            // Lists already uploaded are sent as `PATCH` and the rest as `POST`, so a list with
            // `isUploaded` false is always created on the server first.
            UploadEntity<BaseEntity>(
                networkOperationType = if (it.isUploaded)
                    NetworkOperationType.PATCH
                else
                    NetworkOperationType.POST,
                entity = it.toNetworkWorkoutList()
            )
        }
    }

    override fun runInTransaction(block: () -> Unit) {
        // Runs the engine's block inside a database transaction, so the store writes it makes are
        // grouped into that transaction.
        trainingDatabase.transaction {
            block()
        }
    }

    override fun deleteAllForUser(userId: String) {
    }

    override fun insertLocal(entity: BaseEntity) {
        val networkWorkoutList = entity as NetworkWorkoutList
        val uuid = networkWorkoutList.id
        // A missing server `createdAt` falls back to the current time, and items whose conversion
        // returns null are dropped.
        val bookmarks = networkWorkoutList.items
            .mapNotNull { it.toWorkoutLink(networkWorkoutList.createdAt ?: System.currentTimeMillis(), uuid) }
        with(bookmarkedWorkoutsRepo.store) {
            updateVersion(networkWorkoutList.version, networkWorkoutList.id)
            // Existing links for this uuid are deleted before the new ones are inserted, so the
            // stored links end up matching the server's item list.
            deleteByUuid(uuid)
            bookmarks.forEach { insertWorkoutLink(it.toBookmarkedWorkoutLink()) }
        }
    }

    override fun replaceLocal(entity: BaseEntity) {
        val networkWorkoutList = entity as NetworkWorkoutList
        // Marks the stored list with this id and user as invalid, leaving its links untouched.
        bookmarkedWorkoutsRepo.store
            .updateInvalidState(
                networkWorkoutList.id,
                networkWorkoutList.userId
            )
    }

    override fun findEntity(userId: String, id: String, tag: String): BaseEntity? {

        val store = bookmarkedWorkoutsRepo.store
        // Links are loaded before the list row, and if no list row matches both id and user, the
        // result is null even when links exist.
        val list = store.selectWorkoutLink(id)
            .executeAsList()
            .map { workoutLink -> workoutLink.toDomainWorkoutLink() }

        return store
            .selectWorkoutList(id, userId)
            .executeAsOneOrNull()?.withItems(items = list)
            ?.toNetworkWorkoutList()
    }

    override fun insert(entity: BaseEntity) {
        val networkWorkoutList = entity as NetworkWorkoutList
        bookmarkedWorkoutsRepo.store
            .deleteByUserId(
                networkWorkoutList.id,
                networkWorkoutList.userId
            )
    }

    override fun update(entity: BaseEntity) {
        val networkWorkoutList = entity as NetworkWorkoutList
        bookmarkedWorkoutsRepo.store
            .updateUserId(
                networkWorkoutList.id,
                networkWorkoutList.userId
            )
    }

    override fun delete(entity: BaseEntity) {
        val networkWorkoutList = entity as NetworkWorkoutList
        bookmarkedWorkoutsRepo.store.queries
            .updateUploadedState(
                networkWorkoutList.id,
                networkWorkoutList.userId
            )
    }

    override fun hasPendingChanges(entity: BaseEntity): Boolean {
        val networkWorkoutList = entity as NetworkWorkoutList
        // `executeAsOne` requires exactly one matching row, so the call fails for a list that is
        // not stored for this user.
        return bookmarkedWorkoutsRepo.store
            .selectWorkoutList(
                networkWorkoutList.id,
                networkWorkoutList.userId
            )
            .executeAsOne()
            .isUpdatedLocally
    }

    override fun markSynced(entity: BaseEntity) {
        val networkWorkoutList = entity as NetworkWorkoutList
        // A fresh random id is drawn on every call, so two calls for the same entity move it to
        // two different ids.
        val newId = UUID.randomUUID().toString()
        val currentId = networkWorkoutList.id
        val store = bookmarkedWorkoutsRepo.store
        store.queries.updateWorkoutId(
            newId,
            currentId
        )
        // After the id update, the row still keyed by `currentId` is marked invalid, and the
        // following two calls address the list under `newId`.
        store.updateInvalidState(
            currentId,
            networkWorkoutList.userId
        )
        store.updateWorkoutListId(
            newId,
            networkWorkoutList.userId
        )
        store.queries.updateUploadedState(
            newId,
            networkWorkoutList.userId
        )
    }

    override fun replaceForUser(userId: String, entity: BaseEntity) {
        val entityWorkoutList = entity as NetworkWorkoutList
        // The server copy is treated as clean: it is uploaded, not changed locally and valid, and
        // a missing `createdAt` or `updatedAt` becomes the current time.
        val existingWorkoutList = DomainWorkoutList(
            uuid = entityWorkoutList.id,
            version = entityWorkoutList.version,
            userId = entityWorkoutList.userId,
            isUploaded = true,
            isUpdatedLocally = false,
            isInvalid = false,
            createdAt = entityWorkoutList.createdAt ?: System.currentTimeMillis(),
            updatedAt = entityWorkoutList.updatedAt ?: System.currentTimeMillis(),
            deletedAt = entityWorkoutList.deletedAt,
            items = entityWorkoutList.items.mapNotNull {
                it.toWorkoutLink(
                    createdAt = entityWorkoutList.createdAt
                        ?: System.currentTimeMillis(),
                    workoutListId = entityWorkoutList.id
                )
            }
        )

        // A set is used, so links that compare equal are inserted only once even when they come
        // from both the previous list and the server items.
        val list = mutableSetOf<DomainWorkoutLink>()
        val currentUserId = bookmarkedWorkoutsRepo.userRepo
            .userId()
            .toString()

        val store = bookmarkedWorkoutsRepo.store

        // Ids of the current user's workout lists
        val userWorkoutLists = store.selectWorkoutIds(currentUserId).executeAsList()

        var currentWorkoutList = WorkoutList(
            uuid = existingWorkoutList.uuid,
            version = existingWorkoutList.version,
            userId = existingWorkoutList.userId,
            isUploaded = existingWorkoutList.isUploaded,
            isUpdatedLocally = existingWorkoutList.isUpdatedLocally,
            isInvalid = existingWorkoutList.isInvalid,
            createdAt = existingWorkoutList.createdAt,
            updatedAt = existingWorkoutList.updatedAt,
            deletedAt = existingWorkoutList.deletedAt
        )

        // This is true only when the current user already has lists, owns the incoming list, and
        // the last stored id is a different list. For example, stored ids [a, b] with incoming c
        // makes b the list to merge from.
        val isDefaultList = userWorkoutLists.isNotEmpty() &&
                currentUserId == entityWorkoutList.userId &&
                userWorkoutLists.last() != entityWorkoutList.id

        if (isDefaultList) {

            // Selects the list row for the last stored id. `last()` below then throws if that id
            // has no row for the current user.
            val previousAnonymousWorkoutList = store
                    .selectWorkoutList(
                        userWorkoutLists.last(),
                        bookmarkedWorkoutsRepo.userRepo.userId().toString())
                .executeAsList()

            // The previous list's links are copied over with their `workoutListId` rewritten, so
            // they become attached to the incoming list.
            list.addAll(
                store
                    .selectWorkoutLink(previousAnonymousWorkoutList.last().uuid).executeAsList()
                    .map { it.toDomainWorkoutLink().copy(workoutListId = existingWorkoutList.uuid) }
            )

            // After the copy, the previous list's rows are marked invalid so that only the merged
            // list remains current.
            previousAnonymousWorkoutList.forEach {
                store.updateInvalidState(
                    it.uuid,
                    currentUserId
                )
            }

            // Merged content differs from the server copy, so the list is flagged for upload with
            // a bumped version. For example, incoming version 3 is stored as version 4 with
            // `isUpdatedLocally` true.
            currentWorkoutList =  currentWorkoutList.copy(
                isUpdatedLocally = true,
                version =  existingWorkoutList.version + 1
            )
        }

        // Server items are added after any merged links, and equal links are kept only once.
        list.addAll(existingWorkoutList.items)

        store.queries.run {
            // The list row is inserted before its links, whether or not a merge happened.
            insertWorkoutList(currentWorkoutList)
            list.forEach { insertWorkoutLink(it.toBookmarkedWorkoutLink()) }
        }
    }

}
