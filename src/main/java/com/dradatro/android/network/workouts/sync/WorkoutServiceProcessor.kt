package com.dradatro.android.network.workouts.sync

import android.app.Application
import android.content.Context
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.DownloadOnlySyncUploadProvider
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.entitysync.entity.EntityStore
import com.dradatro.android.entitysync.entity.conflict.DownloadOnlyEntityConflictHandler
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.UserIndependentSyncStore
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.workouts.RtNetworkWorkoutsInternal
import com.dradatro.android.network.workouts.data.workout.WorkoutFilterQuery
import com.dradatro.android.network.workouts.data.workout.WorkoutSortQuery
import com.dradatro.android.network.workouts.domain.NetworkSoldaVik
import com.dradatro.android.network.workouts.domain.NetworkWorkout
import com.dradatro.android.network.workouts.domain.SoldaVikEntityConverter
import com.dradatro.android.network.workouts.domain.WorkoutEntityConverter
import retrofit2.Response
import java.util.Locale

/**
 * Download-only sync of the workouts of the content provider (the app's own workouts, not a
 * user's): the plain, warm-up and stretching workouts go to the workout store, the video workouts
 * to the video workout store. Like [ExerciseServiceProcessor], the sync state is shared by all
 * users and read under the fixed key "-1".
 */
class WorkoutServiceProcessor(
    application: Application,
    workoutEntityStore: EntityStore<NetworkWorkout>,
    soldaVikEntityStore: EntityStore<NetworkSoldaVik>
) : BaseServiceProcessor() {

    companion object {
        /**
         * The resource types of [WorkoutFilterQuery.type]: these three carry
         * WorkoutSurrogateAttributes (WorkoutsCommunication), the video workout its own.
         */
        val WORKOUT_ENTITY_TYPES = listOf(
            "workout_surrogate",
            "warmup_workout_surrogate",
            "stretching_workout_surrogate"
        )
        const val SOLDA_VIK_ENTITY_TYPE = "video_workout_surrogate"

        const val SYNC_SHARED_PREF_NAME = "workouts_sync_store"
        const val SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY = "workouts_lastUpdatedAtKey"
        const val SYNC_SHARED_PREF_LAST_UPDATED_AT_LOCAL_KEY = "workouts_lastUpdatedAtLocalKey"
        const val SYNC_SHARED_PREF_NEXT_PAGE_KEY = "workouts_nextPageKey"

        const val ENTITY_NAME = "Workouts"
    }

    init {
        WORKOUT_ENTITY_TYPES.forEach { type ->
            registerProcessor(
                type,
                EntityProcessor(
                    type,
                    WorkoutEntityConverter,
                    workoutEntityStore,
                    DownloadOnlySyncUploadProvider(),
                    DownloadOnlyEntityConflictHandler()
                )
            )
        }
        registerProcessor(
            SOLDA_VIK_ENTITY_TYPE,
            EntityProcessor(
                SOLDA_VIK_ENTITY_TYPE,
                SoldaVikEntityConverter,
                soldaVikEntityStore,
                DownloadOnlySyncUploadProvider(),
                DownloadOnlyEntityConflictHandler()
            )
        )
    }

    override val syncStore: UserIndependentSyncStore = UserIndependentSyncStore(
        application.getSharedPreferences(SYNC_SHARED_PREF_NAME, Context.MODE_PRIVATE),
        SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY,
        SYNC_SHARED_PREF_LAST_UPDATED_AT_LOCAL_KEY,
        SYNC_SHARED_PREF_NEXT_PAGE_KEY
    )

    override val name: String = ENTITY_NAME

    /**
     * The next page of a paged download: [resourceId] is the page's url.
     */
    override suspend fun fetchEntity(
        resourceId: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return RtNetworkWorkoutsInternal.getInstance().getWorkouts(
            Locale.getDefault().language, resourceId
        )
    }

    override suspend fun fetchEntityByKey(
        entityType: String,
        entityKey: String,
        serviceType: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        // Lookup by key is not supported: the workouts are only fetched through paged downloads.
        throw UnsupportedOperationException("fetchEntityByKey is not required for the workouts endpoint with downsync only")
    }

    override suspend fun fetchEntities(
        entityType: String,
        requestParams: Map<String, String>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        // Only workouts updated after the last sync time are requested.
        val filterQuery = WorkoutFilterQuery()
        filterQuery.updatedAtGreaterThan = syncStore.getLastSyncTime("-1")

        // Request params first, then filter and sort: on a key clash the later map wins.
        val requestFilters = requestParams.toMutableMap()
        requestFilters.putAll(filterQuery.toMap())
        requestFilters.putAll(WorkoutSortQuery().toMap())

        return RtNetworkWorkoutsInternal.getInstance().getWorkoutsV3(
            Locale.getDefault().language, requestFilters
        )
    }
}
