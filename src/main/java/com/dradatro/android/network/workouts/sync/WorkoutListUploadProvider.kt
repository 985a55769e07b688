/*
 * Turns a pending local workout-list change into the matching network call. The operation type
 * selects create, update or an error, and WorkoutListEntityConverter turns the entity into a
 * resource before it is sent. Each request body wraps exactly one resource in a
 * WorkoutListStructure.
 */
package com.dradatro.android.network.workouts.sync

import com.dradatro.android.entitysync.NetworkOperationType
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.SyncUploadProvider
import com.dradatro.android.entitysync.entity.UploadEntity
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.workouts.RtNetworkWorkoutsInternal
import com.dradatro.android.network.workouts.data.workoutlists.WorkoutListStructure
import com.dradatro.android.network.workouts.domain.NetworkWorkoutList
import com.dradatro.android.network.workouts.domain.WorkoutListEntityConverter
import retrofit2.Response

internal class WorkoutListUploadProvider : SyncUploadProvider<NetworkWorkoutList> {

    override suspend fun createUploadCall(
        userId: String,
        uploadEntity: UploadEntity<NetworkWorkoutList>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        return when (uploadEntity.operationType) {
            NetworkOperationType.POST -> {
                RtNetworkWorkoutsInternal.getInstance().createList(
                    WorkoutListStructure(false).apply {
                        data = listOf(WorkoutListEntityConverter.toResource(uploadEntity.entity))
                    }
                )
            }
            NetworkOperationType.PATCH -> {
                // The update is addressed by the entity's id and sends the same converted body as
                // a create, except that the owner relationship is removed.
                RtNetworkWorkoutsInternal.getInstance().updateList(
                    uploadEntity.entity.id,
                    WorkoutListStructure(false).apply {
                        data = listOf(
                            WorkoutListEntityConverter.toResource(uploadEntity.entity).apply {
                                relationships.relationship.remove("owner")
                            }
                        )
                    }
                )
            }
            // No request is made for a delete upload; this exception propagates out of
            // createUploadCall instead.
            NetworkOperationType.DELETE -> throw IllegalArgumentException("Workout List deletion is not supported")
        }
    }
}
