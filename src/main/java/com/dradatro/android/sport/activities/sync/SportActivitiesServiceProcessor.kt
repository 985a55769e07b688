/*
 * Supplies the entity sync framework with the sport activity network calls under the name
 * SportActivity, using the sync store passed in. Each fetch method forwards to the shared
 * RtNetworkSportActivitiesInternal instance. Each returns that call's Retrofit response unchanged,
 * and the caller does the parsing.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.DefaultSyncStore
import com.dradatro.android.entitysync.service.SyncStore
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.sport.activities.network.RtNetworkSportActivitiesInternal
import retrofit2.Response

internal class SportActivitiesServiceProcessor(syncStore: DefaultSyncStore) :
    BaseServiceProcessor() {

    override val syncStore: SyncStore =
        syncStore
    override val name: String = "SportActivity"

    /**
     * The sync token and query params go to the list request exactly as given; fetchEntity uses an
     * overload of the same method that takes only the id.
     */
    override suspend fun fetchEntities(
        syncToken: String,
        params: Map<String, String>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return RtNetworkSportActivitiesInternal.getInstance()
            .getSportActivitiesV2Response(syncToken, params)
    }

    override suspend fun fetchEntity(id: String): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return RtNetworkSportActivitiesInternal.getInstance().getSportActivitiesV2Response(id)
    }

    override suspend fun fetchEntityByKey(
        id: String,
        tag: String,
        fields: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return RtNetworkSportActivitiesInternal.getInstance().getSportActivityV2Response(id, tag)
    }
}
