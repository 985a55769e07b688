/*
 * Plugs sport activities into the entity sync framework. It names the entity type, hands out the
 * sync store it was built with, and answers the framework's fetch requests by delegating to the
 * shared RtNetworkSportActivitiesInternal instance. Each fetch is a suspending call that returns
 * either a finished Retrofit Response or the coroutine suspension marker, and it passes that value
 * straight back to the caller.
 */
package com.dradatro.android.network.sport.activities.sync;

import com.dradatro.android.entitysync.data.EntityAttributes;
import com.dradatro.android.entitysync.service.BaseServiceProcessor;
import com.dradatro.android.entitysync.service.DefaultSyncStore;
import com.dradatro.android.entitysync.service.SyncStore;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.sport.activities.RtNetworkSportActivitiesInternal;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public final class SportActivitiesServiceProcessor extends BaseServiceProcessor {

    /**
     * The fixed name that getName reports.
     */
    public final String activityName = "SportActivity";
    public final SyncStore store;

    public SportActivitiesServiceProcessor(DefaultSyncStore store) {
        // The store is kept as the general SyncStore type, though the constructor requires the
        // DefaultSyncStore implementation.
        this.store = store;
    }

    @Override
    public final String getName() {
        return this.activityName;
    }

    @Override
    public final Object fetchSportActivities(String userId, Map<String, String> queryParams,
            Continuation<? super Response<? extends CommunicationStructure<? extends EntityAttributes, ?, ?, ?>>> continuation) {
        return RtNetworkSportActivitiesInternal.Companion.getInstance().getSportActivitiesV2Response(userId, queryParams, continuation);
    }

    @Override
    public final Object fetchSportActivitiesByUrl(String url,
            Continuation<? super Response<? extends CommunicationStructure<? extends EntityAttributes, ?, ?, ?>>> continuation) {
        // The URL is requested as given, so it must already carry any query parameters.
        return RtNetworkSportActivitiesInternal.Companion.getInstance().getSportActivitiesV2Response(url, continuation);
    }

    @Override
    public final Object fetchSportActivity(String userId, String activityId, String queryString,
            Continuation<? super Response<? extends CommunicationStructure<? extends EntityAttributes, ?, ?, ?>>> continuation) {
        return RtNetworkSportActivitiesInternal.Companion.getInstance().getSportActivityV2Response(userId, activityId, continuation);
    }

    @Override
    public final SyncStore getStore() {
        return this.store;
    }
}
