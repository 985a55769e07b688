/*
 * Uploads one locally changed sport activity for a user by turning the pending sync operation into
 * the matching network call: delete by id, PATCH with an update structure, or POST with a create
 * structure. Update and create wrap the activity as a single resource in the structure's data
 * list, mapped with the request method that matches the call.
 */
package com.dradatro.android.network.sport.activities.sync;

import com.dradatro.android.entitysync.data.EntityAttributes;
import com.dradatro.android.entitysync.entity.SyncUploadProvider;
import com.dradatro.android.entitysync.entity.UploadEntity;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sport.activities.RtNetworkSportActivitiesInternal;
import com.dradatro.android.network.sport.activities.data.DomainToResourceMappingKt;
import com.dradatro.android.network.sport.activities.data.SportActivityRequestMethod;
import com.dradatro.android.network.sport.activities.data.SportActivityStructure;
import com.dradatro.android.network.sport.activities.data.domain.model.NetworkSportActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import retrofit2.Response;

public final class SportActivitiesUploadProvider implements SyncUploadProvider<NetworkSportActivity> {

    @Override
    public final Object upload(String userId, UploadEntity<NetworkSportActivity> uploadEntity,
            Continuation<? super Response<? extends CommunicationStructure<? extends EntityAttributes, ?, ?, ?>>> continuation) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result;
        // ordinal 0 = delete, 1 = update, 2 = create
        switch (uploadEntity.operation.ordinal()) {
            case 0:
                result = RtNetworkSportActivitiesInternal.Companion.getInstance().deleteSportActivityV2(userId, uploadEntity.entity.getId(), continuation);
                break;
            case 1: {
                RtNetworkSportActivitiesInternal internal = RtNetworkSportActivitiesInternal.Companion.getInstance();
                String sportActivityId = uploadEntity.entity.getId();
                // Unlike create, update sends the entity id in the URL path as well, since the
                // PATCH route names a single activity.
                SportActivityStructure sportActivityAttributes = SportActivityStructure.Companion.newPatchRequestStructure();
                sportActivityAttributes.setData(CollectionsKt.M(new Resource[]{DomainToResourceMappingKt.toResource(uploadEntity.entity,
                        SportActivityRequestMethod.Update)}));
                result = internal.updateSportActivityV2(userId, sportActivityId, sportActivityAttributes, continuation);
                break;
            }
            case 2: {
                RtNetworkSportActivitiesInternal internal = RtNetworkSportActivitiesInternal.Companion.getInstance();
                SportActivityStructure sportActivityAttributes = SportActivityStructure.Companion.newPostRequestStructure();
                sportActivityAttributes.setData(CollectionsKt.M(new Resource[]{DomainToResourceMappingKt.toResource(uploadEntity.entity,
                        SportActivityRequestMethod.Create)}));
                result = internal.createSportActivityV2(userId, sportActivityAttributes, continuation);
                break;
            }
            default:
                // Any ordinal beyond the three handled ones fails loudly instead of skipping the
                // upload.
                throw new NoWhenBranchMatchedException();
        }
        // When the network call suspends, the marker is handed back unchanged so the coroutine
        // resumes later with the real response; otherwise the finished value is returned as a
        // Response.
        if (result == suspended) {
            return result;
        }
        return (Response) result;
    }
}
