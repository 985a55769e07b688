/*
 * Turns one queued sport activity change into the matching Retrofit call to the sport activity
 * service. The ordinal of the operation type picks delete, update or create. Update and create map
 * the activity together with its traces and send it as the single data item of a patch or post
 * structure. Delete sends only the user guid and the activity id. The response goes back as is for
 * the sync framework to handle.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.SyncUploadProvider
import com.dradatro.android.entitysync.entity.UploadEntity
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.sport.activities.network.RtNetworkSportActivitiesInternal
import com.dradatro.android.sport.activities.network.data.SportActivityStructure
import com.dradatro.android.sport.activities.network.mapper.DomainToResourceMapper
import kotlin.NoWhenBranchMatchedException
import retrofit2.Response

internal class SportActivitiesUploadProvider(private val mapper: DomainToResourceMapper) :
    SyncUploadProvider<SportActivitySyncEntityWrapper> {

    override suspend fun createUploadCall(
        userGuid: String,
        entity: UploadEntity<SportActivitySyncEntityWrapper>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        // The wrapper supplies the id used by delete and update and the domain activity that gets
        // mapped. An ordinal outside 0 to 2 falls to the else branch and throws
        // NoWhenBranchMatchedException.
        val targetEntity = entity.entity
        // operation ordinals: 0 = delete, 1 = update, 2 = create
        return when (entity.operationType.ordinal) {
            0 -> {
                RtNetworkSportActivitiesInternal.getInstance()
                    .deleteSportActivityV2(userGuid, targetEntity.id)
            }
            1 -> {
                RtNetworkSportActivitiesInternal.getInstance()
                    .updateSportActivityV2(
                        userGuid,
                        targetEntity.id,
                        SportActivityStructure.newPatchRequestStructure().apply {
                            // The Update request method is passed to the mapper, to match the
                            // patch structure that carries the result.
                            setData(
                                listOf(
                                    mapper.toResourceWithTraces(
                                        targetEntity.sportActivity,
                                        DomainToResourceMapper.SportActivityRequestMethod.Update
                                    )
                                )
                            )
                        }
                    )
            }
            // Create takes no activity id argument; the post body carries the mapped activity
            // built with the Create request method.
            2 -> {
                RtNetworkSportActivitiesInternal.getInstance().createSportActivityV2(
                    userGuid,
                    SportActivityStructure.newPostRequestStructure().apply {
                        setData(
                            listOf(
                                mapper.toResourceWithTraces(
                                    targetEntity.sportActivity,
                                    DomainToResourceMapper.SportActivityRequestMethod.Create
                                )
                            )
                        )
                    }
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
