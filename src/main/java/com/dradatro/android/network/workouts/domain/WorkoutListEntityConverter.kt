/*
 * Converts between NetworkWorkoutList and its Resource form in both directions. toResource builds
 * a workout_list Resource with copied timestamps and version, plus owner and items relationships.
 * convert checks the attribute class, reads the user id from the owner relationship and the items
 * through getWorkoutItems, and copies the rest back. The owner key that toResource writes is the
 * one convert reads the user id from.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.data.getWorkoutItems
import com.dradatro.android.network.workouts.data.workoutlists.WorkoutListAttributes

object WorkoutListEntityConverter : BaseEntityConverter<NetworkWorkoutList> {

    /**
     * Converts the [NetworkWorkoutList] into [Resource]
     */
    internal fun toResource(entity: NetworkWorkoutList): Resource<WorkoutListAttributes> {

        return Resource<WorkoutListAttributes>().apply {
            id = entity.id
            // The type is fixed to workout_list here and again in convert, so a resource's own
            // type is never carried into the entity.
            type = "workout_list"
            attributes = WorkoutListAttributes(
                createdAt = entity.createdAt,
                updatedAt = entity.updatedAt,
                deletedAt = entity.deletedAt,
                version = entity.version
            )

            relationships = Relationships().apply {
                val ownerRelationship = Relationship("owner", false).apply {
                    // The owner is a single Data entry of type user that holds entity.userId.
                    data = listOf(Data().apply {
                        id = entity.userId
                        type = "user"
                    })
                }

                val itemsRelationship = Relationship("items").apply {
                    // Builds one Data per item, in list order, from the item's workoutId and
                    // workoutType; an empty items list gives an empty relationship.
                    data = entity.items.map {
                        Data().apply {
                            id = it.workoutId
                            type = it.workoutType
                        }
                    }
                }

                // Assigns a fresh map, so owner and items are the only relationships in the
                // result.
                relationship = mutableMapOf(
                    "owner" to ownerRelationship,
                    "items" to itemsRelationship
                )
            }
        }
    }

    /**
     * Converts [Resource] type into [NetworkWorkoutList]
     */
    override fun convert(resource: Resource<out EntityAttributes>): NetworkWorkoutList {
        if (resource.attributes !is WorkoutListAttributes) {
            throw IllegalArgumentException("Attribute type '${resource.attributes::class.simpleName}' doesn't match with '${WorkoutListAttributes::class.simpleName}'")
        }

        val attributes: WorkoutListAttributes = resource.attributes as WorkoutListAttributes
        val relationship = resource.relationships.relationship

        return NetworkWorkoutList(
            userId = relationship["owner"]?.data?.firstOrNull()?.id ?: throw NullPointerException("Cannot find a user Id from 'owner' relationship"),
            items = relationship.getWorkoutItems(),
            id = resource.id,
            type = "workout_list",
            version = attributes.version,
            createdAt = attributes.createdAt,
            deletedAt = attributes.deletedAt,
            updatedAt = attributes.updatedAt
        )
    }
}
