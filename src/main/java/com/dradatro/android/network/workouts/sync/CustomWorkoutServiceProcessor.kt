/*
 * Connects one user's custom workouts to the entity sync machinery. On construction it registers
 * an EntityProcessor that ties together the converter, the local store, the upload provider and
 * the conflict handler. Download requests from the base class are answered with calls to the
 * workouts endpoint. Sync progress lives in a private SharedPreferences file under the keys in the
 * companion object, and list downloads ask only for workouts updated after the stored last sync
 * time.
 */
package com.dradatro.android.network.workouts.sync

import android.app.Application
import android.content.Context
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.DefaultSyncStore
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.workouts.RtNetworkWorkoutsInternal
import com.dradatro.android.network.workouts.data.customworkout.CustomWorkoutFilterQuery
import com.dradatro.android.network.workouts.domain.CustomWorkoutEntityConverter
import com.dradatro.android.results.features.workoutv2.sync.CustomWorkoutEntityStore
import retrofit2.Response
import java.util.Locale

class CustomWorkoutServiceProcessor(
    private val userGuid: String,
    application: Application,
    customWorkoutEntityStore: CustomWorkoutEntityStore
) : BaseServiceProcessor() {

    companion object {
        const val ENTITY_TYPE = "custom_workout"
        const val SYNC_SHARED_PREF_NAME = "custom_workouts_sync_store"
        const val SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY = "custom_workouts_lastUpdatedAtKey"
        const val SYNC_SHARED_PREF_LAST_UPDATED_AT_LOCAL_KEY =
            "custom_workouts_lastUpdatedAtLocalKey"
        const val SYNC_SHARED_PREF_NEXT_PAGE_KEY = "custom_workouts_nextPageKey"

        const val ENTITY_NAME = "CustomWorkouts"
    }

    /**
     * Registration runs in init, so the processor is known under ENTITY_TYPE as soon as the object
     * exists.
     */
    init {
        registerProcessor(
            ENTITY_TYPE,
            EntityProcessor(
                ENTITY_TYPE,
                CustomWorkoutEntityConverter,
                customWorkoutEntityStore,
                CustomWorkoutUploadProvider(),
                CustomWorkoutConflictHandler()
            )
        )
    }

    override val isEnabled: Boolean
        get() = true

    /**
     * Loads a single workout, using resourceId as the request URL and sending the default locale's
     * language.
     */
    override suspend fun fetchEntity(
        resourceId: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return RtNetworkWorkoutsInternal.getInstance().getWorkouts(
            Locale.getDefault().language, resourceId
        )
    }

    /**
     * Fetches one workout through the v3 filter endpoint, always scoped to userGuid. listOfNotNull
     * on these non-null strings just wraps each one in a one-element list.
     */
    override suspend fun fetchEntityByKey(
        entityType: String,
        entityKey: String,
        serviceType: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        val filterQuery = CustomWorkoutFilterQuery(
            userGuid,
            id = listOfNotNull(entityKey),
            types = listOfNotNull(serviceType)
        )

        return RtNetworkWorkoutsInternal.getInstance().getWorkoutsV3(
            Locale.getDefault().language, filterQuery.toMap()
        )
    }

    /**
     * Holds the last sync time, the local update time and the next page under these keys.
     * fetchEntities reads the last sync time by userGuid.
     */
    override val syncStore: DefaultSyncStore = DefaultSyncStore(
        application.getSharedPreferences(SYNC_SHARED_PREF_NAME, Context.MODE_PRIVATE),
        SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY,
        SYNC_SHARED_PREF_LAST_UPDATED_AT_LOCAL_KEY,
        SYNC_SHARED_PREF_NEXT_PAGE_KEY
    )

    override val name: String = ENTITY_NAME

    override suspend fun fetchEntities(
        entityType: String, requestParams: Map<String, String>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {

        val filterQuery = CustomWorkoutFilterQuery(userGuid)
        val lastSyncTime = syncStore.getLastSyncTime(userGuid)
        filterQuery.updatedAtGreaterThan = syncStore.getLastSyncTime(userGuid)

        // once a last sync time is stored (> 0), the request is unscoped
        filterQuery.unscoped = lastSyncTime > 0

        val filters = filterQuery.toMap()

        // Filter entries are put after the incoming params, so on a shared key the filter value
        // replaces the caller's value.
        val combinedRequestFilters = requestParams.toMutableMap().also { it.putAll(filters) }
        combinedRequestFilters.toString()

        return RtNetworkWorkoutsInternal.getInstance().getWorkoutsV3(
            Locale.getDefault().language,
            combinedRequestFilters
        )
    }
}
