/*
 * Downloads exercises for the sync machinery and never uploads them. The registered
 * EntityProcessor uses a download-only upload provider and a download-only conflict handler, and
 * fetching by key always throws. Progress is kept in a user-independent sync store. Each list
 * download asks for exercises changed after the stored sync time, with ExerciseSortQuery's sort
 * entries added. Unlike the custom workout processor, isEnabled returns a constant false.
 */
package com.dradatro.android.network.workouts.sync

import android.app.Application
import android.content.Context
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.DownloadOnlySyncUploadProvider
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.entitysync.entity.conflict.DownloadOnlyEntityConflictHandler
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.UserIndependentSyncStore
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.workouts.RtNetworkWorkoutsInternal
import com.dradatro.android.network.workouts.data.exercise.ExerciseFilterQuery
import com.dradatro.android.network.workouts.data.exercise.ExerciseSortQuery
import com.dradatro.android.network.workouts.domain.ExerciseEntityConverter
import com.dradatro.android.network.workouts.domain.NetworkExercise
import com.dradatro.android.results.features.exercisev2.sync.ExerciseEntityStore
import retrofit2.Response
import java.util.Locale

class ExerciseServiceProcessor(
    application: Application,
    exerciseEntityStore: ExerciseEntityStore
) : BaseServiceProcessor() {

    companion object {
        const val ENTITY_TYPE = "exercise_surrogate"
        const val SYNC_SHARED_PREF_NAME = "exercises_sync_store"
        const val SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY = "exercises_lastUpdatedAtKey"
        const val SYNC_SHARED_PREF_LAST_UPDATED_AT_LOCAL_KEY = "exercises_lastUpdatedAtLocalKey"
        const val SYNC_SHARED_PREF_NEXT_PAGE_KEY = "exercises_nextPageKey"

        const val ENTITY_NAME = "Exercises"
    }

    init {
        registerProcessor(
            ENTITY_TYPE,
            EntityProcessor<NetworkExercise>(
                ENTITY_TYPE,
                ExerciseEntityConverter,
                exerciseEntityStore,
                DownloadOnlySyncUploadProvider(),
                DownloadOnlyEntityConflictHandler()
            )
        )
    }

    override val isEnabled: Boolean
        get() = false

    /**
     * Every call throws UnsupportedOperationException, so nothing may ask this processor for an
     * exercise by key. fetchEntity loads a single exercise by path instead.
     */
    override suspend fun fetchEntityByKey(
        entityType: String,
        entityKey: String,
        serviceType: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        throw UnsupportedOperationException("createDownloadResourceCall with resourceId and resourceType is not required for Exercise endpoint with downsync only")
    }

    /**
     * Uses UserIndependentSyncStore rather than DefaultSyncStore, which fits a processor that
     * holds no user guid.
     */
    override val syncStore: UserIndependentSyncStore = UserIndependentSyncStore(
        application.getSharedPreferences(SYNC_SHARED_PREF_NAME, Context.MODE_PRIVATE),
        SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY,
        SYNC_SHARED_PREF_LAST_UPDATED_AT_LOCAL_KEY,
        SYNC_SHARED_PREF_NEXT_PAGE_KEY
    )

    override val name: String = ENTITY_NAME

    /**
     * resourceId is used as the whole request URL, sent with the default locale's language.
     */
    override suspend fun fetchEntity(
        resourceId: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return RtNetworkWorkoutsInternal.getInstance().getExercises(
            Locale.getDefault().language, resourceId
        )
    }

    override suspend fun fetchEntities(
        entityType: String,
        requestParams: Map<String, String>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {

        val filterQuery = ExerciseFilterQuery()
        // The processor holds no user id, so the fixed "-1" is passed where the custom workout
        // processor passes userGuid.
        filterQuery.updatedAtGreaterThan = syncStore.getLastSyncTime("-1")

        val filters = filterQuery.toMap()
        // Later putAll calls win on shared keys. Filters overwrite request params, and the sort
        // entries added next overwrite both.
        val requestFilters = requestParams.toMutableMap().also { it.putAll(filters) }

        val sortQuery = ExerciseSortQuery()
        val sortFilters = sortQuery.toMap()
        requestFilters.putAll(sortFilters)
        // No page parameters: the server's default page size; EntitySync follows the next-page
        // links of the response.

        return RtNetworkWorkoutsInternal.getInstance().getExercisesV3(
            Locale.getDefault().language, requestFilters
        )
    }
}
