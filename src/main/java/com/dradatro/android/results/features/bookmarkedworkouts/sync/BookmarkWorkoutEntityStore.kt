/*
 * Maps bookmarked-workout lists between the sync engine's network entities and the local training
 * database, as the store behind an entity sync engine. Incoming server lists arrive through
 * create, update and delete, and the store writes both the list row and its bookmark links.
 * Outgoing lists are gathered by getEntitiesToUpload, and the engine reports results back through
 * setEntitySuccessfulUploaded, setEntityInvalid or createNewId. Each list row carries uploaded,
 * updated-locally and invalid flags that decide whether it is uploaded again and whether it goes
 * out as a POST or a PATCH.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.sync

import androidx.mediarouter.app.MediaRouterThemeHelper

import com.dradatro.android.entitysync.NetworkOperationType
import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.entity.EntityStore
import com.dradatro.android.entitysync.entity.UploadEntity
import com.dradatro.android.network.workouts.domain.NetworkWorkoutList
import com.dradatro.android.results.db.TrainingDatabase
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutList
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkout
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo

import java.util.LinkedHashSet
import java.util.UUID

class BookmarkWorkoutEntityStore(
        val repo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkouts().repo(),
        val database: TrainingDatabase = Locator.instance.trainingDatabase()
) : EntityStore {

    /**
     * Runs the engine's callback inside one database transaction, so multi-step writes such as
     * those in create either all apply or none do, provided the engine calls them through here.
     */
    override fun inTransaction(function: () -> Unit) {
        database.transaction { function() }
    }

    override fun create(id: String, entity: BaseEntity) {
        val networkList = entity as NetworkWorkoutList
        // A server list starts as uploaded and not locally updated, so it is not sent back unless
        // the merge below changes that.
        var listToInsert = WorkoutList.Impl(
                networkList.uuid,
                networkList.version,
                networkList.userId,
                true,
                false,
                false,
                // no timestamps passed: set them to now
                networkList.createdAt ?: System.currentTimeMillis(),
                networkList.updatedAt ?: System.currentTimeMillis(),
                networkList.deletedAt
        )

        val bookmarks = networkList.workouts.map {
            MediaRouterThemeHelper.H2(it, networkList.createdAt ?: System.currentTimeMillis(), networkList.uuid)
        }

        // Passing the id through toLong and back to a String gives the same textual form that the
        // list queries below use for userId.
        val currentUserId = repo.user.id.invoke().toLong().toString()
        val existingListIds = repo.store.selectListIdsForUserId(currentUserId).executeAsList()

        val linksToInsert = LinkedHashSet<BookmarkedWorkout>()

        if (existingListIds.isNotEmpty()) {

            val isCurrentUserNetworkList = currentUserId == networkList.userId
            // Only the first local list id is taken as the user's default list and compared with
            // the incoming uuid.
            val hasDefaultList = existingListIds.first() == networkList.uuid

            // the server list belongs to the current user but differs from the local list
            if (isCurrentUserNetworkList && !hasDefaultList) {

                val existingLists = repo.store.selectList(existingListIds.first(),
                        repo.user.id.invoke().toLong().toString()).executeAsList()

                // Move local bookmarks to the server list uuid/id
                linksToInsert.addAll(repo.store.selectBookmarksFromList(existingLists.first().uuid).executeAsList().map {
                    val workout = MediaRouterThemeHelper.I2(it)
                    BookmarkedWorkout(workout.workoutId, workout.createdAt, workout.type, networkList.uuid)
                })

                // Remove local lists, we're inserting the server list
                existingLists.forEach {
                    repo.store.queries.deleteListAndLinks(it.uuid, currentUserId)
                }

                // force update by incrementing version and marking the list as updated locally
                listToInsert = WorkoutList.Impl(
                        listToInsert.uuid,
                        networkList.version + 1L,
                        listToInsert.userId,
                        listToInsert.isUploaded,
                        true,
                        listToInsert.isInvalid,
                        listToInsert.createdAt,
                        listToInsert.updatedAt,
                        listToInsert.deletedAt
                )
            }
        }

        // Server bookmarks are added after the moved local ones; the set keeps insertion order and
        // skips any entry equal to one already added.
        linksToInsert.addAll(bookmarks)

        // The list row is inserted before its links.
        repo.store.queries.insertList(listToInsert)

        // create links in local db
        linksToInsert.forEach {
            repo.store.queries.insertBookmark(MediaRouterThemeHelper.B2(it))
        }
    }

    /**
     * Only the version and the links are replaced; the uploaded and updated-locally flags and the
     * timestamps keep their local values.
     */
    override fun update(entity: BaseEntity) {
        val networkList = entity as NetworkWorkoutList
        val updatedLinks = networkList.workouts.map {
            MediaRouterThemeHelper.H2(it, networkList.createdAt ?: System.currentTimeMillis(), networkList.uuid)
        }

        repo.store.queries.setListVersion(networkList.version, networkList.uuid)

        // remove the old links of the list
        repo.store.queries.deleteBookmarks(networkList.uuid)

        // insert new links from server
        updatedLinks.forEach { repo.store.queries.insertBookmark(MediaRouterThemeHelper.B2(it)) }
    }

    /**
     * Here id is the user id; the result is null when no list with this uuid exists for that user.
     */
    override fun getEntity(id: String, uuid: String, name: String): BaseEntity? {
        val links = repo.store.queries.selectBookmarksFromList(uuid).executeAsList().map { MediaRouterThemeHelper.I2(it) }
        val list = repo.store.queries.selectList(uuid, id).executeAsOneOrNull()
        val bookmarkedList = if (list != null) MediaRouterThemeHelper.J2(list, links) else null
        return bookmarkedList?.let {
            MediaRouterThemeHelper.S2(it)
        }
    }

    override fun delete(entity: BaseEntity) {
        val id = (entity as NetworkWorkoutList).uuid
        repo.store.queries.deleteListAndLinks(id, entity.userId) // delete links as well
    }

    override fun isDirty(entity: BaseEntity): Boolean {
        val id = (entity as NetworkWorkoutList).userId
        val uuid = entity.uuid
        // executeAsOne expects exactly one matching row for this uuid and user.
        return repo.store.queries.selectList(uuid, id).executeAsOne().isUpdatedLocally
    }

    override fun preUploadCleanUp(userId: String) {
        // Nothing needs removing before an upload for this entity type.
        return
    }

    override fun setEntityInvalid(entity: BaseEntity) {
        val id = (entity as NetworkWorkoutList).userId
        val uuid = entity.uuid
        repo.store.queries.setInvalid(uuid, id)
    }

    override fun setEntitySuccessfulUploaded(entity: BaseEntity) {
        // sync succeeded
        val id = (entity as NetworkWorkoutList).userId
        val uuid = entity.uuid
        repo.store.queries.setListUploaded(uuid, id)
    }

    override fun getEntityCountToUpload(userId: String): Int =
            repo.store.queries.countListsToUploadForUser(userId).executeAsOne().toInt()

    override fun getEntitiesToUpload(userId: String, limit: Int):
            List<UploadEntity<NetworkWorkoutList>> {
        val lists = repo.store.queries.selectListsToUploadForUser(userId, limit).executeAsList().map {
            val bookmarks = repo.store.selectBookmarksFromList(it.uuid).executeAsList().map { link ->
                MediaRouterThemeHelper.I2(link)
            }
            MediaRouterThemeHelper.J2(it, bookmarks)
        }
        return lists.map {
            val netList = MediaRouterThemeHelper.S2(it)
            val type = when {
                // A list that has already reached the server is patched; one that never has is
                // posted.
                it.isUploaded -> NetworkOperationType.PATCH
                else -> NetworkOperationType.POST
            }

            UploadEntity(type, netList)
        }
    }

    /**
     * Used when the list's uuid must be replaced; the links keep their bookmarks but point to a
     * fresh random uuid.
     */
    override fun createNewId(entity: BaseEntity) {
        val oldList = entity as NetworkWorkoutList
        val newUuid = UUID.randomUUID().toString()
        val oldUuid = oldList.uuid
        val userId = oldList.userId

        // move the links to the new id and recreate the list under it
        val store = repo.store
        // Links are moved before the delete, so deleting by the old uuid removes only the old list
        // row and not the moved links.
        store.queries.updateLinksListIdWithNewId(newUuid, oldUuid)
        store.queries.deleteListAndLinks(oldUuid, userId)
        // The recreated list has not reached the server yet, so it is posted on the next upload.
        store.queries.insertList(WorkoutList.Impl(
                newUuid,
                oldList.version,
                userId,
                false,
                true,
                false,
                oldList.createdAt ?: System.currentTimeMillis(),
                oldList.updatedAt ?: System.currentTimeMillis(),
                oldList.deletedAt
        ))
    }

}
