/*
 * Turns a queued local change to a custom workout into the matching network call: a delete by id,
 * a patch of the converted resource, or a create. Each call returns the raw Response for the sync
 * layer to inspect.
 */
package com.dradatro.android.network.workouts.sync

import com.dradatro.android.entitysync.NetworkOperationType
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.SyncUploadProvider
import com.dradatro.android.entitysync.entity.UploadEntity
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.workouts.RtNetworkWorkoutsInternal
import com.dradatro.android.network.workouts.data.workout.WorkoutStructure
import com.dradatro.android.network.workouts.domain.NetworkCustomWorkout
import com.dradatro.android.network.workouts.domain.toResource
import retrofit2.Response

class CustomWorkoutUploadProvider : SyncUploadProvider<NetworkCustomWorkout> {
    override suspend fun createUploadCall(
        userId: String,
        entity: UploadEntity<NetworkCustomWorkout>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {

        // This when is an expression with no else branch, so it must cover every
        // NetworkOperationType.
        return when (entity.operationType) {
            // A delete needs only the id in the path and sends no body.
            NetworkOperationType.DELETE -> RtNetworkWorkoutsInternal.getInstance()
                .deleteCustomWorkout(entity.entity.id)
            NetworkOperationType.PATCH -> {
                val resource = entity.entity.toResource()
                // Only updates drop the owner relationship before sending; creates keep it.
                resource.relationships.relationship.remove("owner")
                // The request body is a structure that holds just this one resource.
                val structure = WorkoutStructure(false).also {
                    it.data = listOf(resource)
                }
                RtNetworkWorkoutsInternal.getInstance()
                    .updateCustomWorkout(entity.entity.id, structure)
            }
            NetworkOperationType.POST -> {
                val nextStructure = WorkoutStructure(false).also {
                    it.data = listOf(entity.entity.toResource())
                }
                RtNetworkWorkoutsInternal.getInstance().createCustomWorkout(nextStructure)
            }
        }
    }

}
