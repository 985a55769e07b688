/*
 * Wires workout-list syncing into the generic sync base. The init block registers one processor
 * under "workout_list" that pairs the entity converter, the given store, an upload provider and a
 * conflict handler. Downloads go through the three fetch methods, and each calls getLists on the
 * shared workouts network instance. Incremental fetches read the user's last sync time from a
 * SharedPreferences-backed store, which is also exposed as syncStore so the base class tracks
 * progress under the bookmarks keys.
 */
package com.dradatro.android.network.workouts.sync

import android.app.Application
import android.content.Context
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.entitysync.entity.EntityStore
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.DefaultSyncStore
import com.dradatro.android.entitysync.service.SyncStore
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.workouts.RtNetworkWorkoutsInternal
import com.dradatro.android.network.workouts.data.workoutlists.WorkoutListFilter
import com.dradatro.android.network.workouts.domain.NetworkWorkoutList
import com.dradatro.android.network.workouts.domain.WorkoutListEntityConverter
import com.dradatro.android.results.features.workoutlist.sync.WorkoutListEntityStore
import retrofit2.Response
import java.util.Locale

class WorkoutListServiceProcessor(application: Application, workoutListStore: WorkoutListEntityStore) :
    BaseServiceProcessor() {

    init {
        registerProcessor(
            "workout_list",
            EntityProcessor(
                entityType = "workout_list",
                converter = WorkoutListEntityConverter,
                store = workoutListStore as EntityStore<NetworkWorkoutList>,
                uploadProvider = WorkoutListUploadProvider(),
                conflictHandler = WorkoutListConflictHandler()
            )
        )
    }

    /**
     * Keeps the last-updated time, a local last-updated time and the next page under separate keys
     * in the private "bookmarks_sync_store" preferences file.
     */
    private val bookmarksSyncStore = DefaultSyncStore(
        application.getSharedPreferences("bookmarks_sync_store", Context.MODE_PRIVATE),
        "bookmarks_lastUpdatedAtKey", "bookmarks_lastUpdatedAtLocalKey", "bookmarks_nextPageKey"
    )

    override val syncStore: SyncStore
        get() = bookmarksSyncStore

    override suspend fun fetchEntities(
        userId: String,
        queryParametersMap: Map<String, String>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return RtNetworkWorkoutsInternal.getInstance().getLists(
            queryParametersMap.toMutableMap().apply {
                val filter = WorkoutListFilter(userId).apply {
                    // Limits the result to lists updated after this user's last recorded sync
                    // time.
                    updatedAtGreaterThan = bookmarksSyncStore.getLastSyncTime(userId)
                }
                putAll(filter.toMap())
            }
        )
    }

    override suspend fun fetchEntity(userId: String): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        // Fetches the lists in the device language instead of a single entity
        return RtNetworkWorkoutsInternal.getInstance().getLists(Locale.getDefault().language, userId)
    }

    /**
     * Unlike fetchEntities, this sets no updatedAtGreaterThan bound on the filter and does not
     * pass any caller query parameters.
     */
    override suspend fun fetchEntityByKey(
        userId: String,
        uidFieldName: String,
        uidFieldValue: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        // The key is not used; all lists of the user are returned
        return RtNetworkWorkoutsInternal.getInstance().getLists(WorkoutListFilter(userId).toMap())
    }

    override val name: String = "Bookmarks"
}
