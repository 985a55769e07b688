/*
 * Extension mappers that turn raw relationship and body-part data into network domain lists, where
 * null or missing input gives an empty list.
 */
package com.dradatro.android.network.workouts.data

import com.dradatro.android.network.workouts.data.exercise.AffectedBodyPartsAttributes
import com.dradatro.android.network.workouts.domain.NetworkBodyPart
import com.dradatro.android.network.workouts.domain.NetworkWorkoutLink
import com.dradatro.android.network.base.data.Relationship

/**
 * A missing "items" key or null data gives an empty list, and each entry keeps its id and type.
 */
fun Map<String, Relationship>.getWorkoutItems(): List<NetworkWorkoutLink> = this["items"]?.data?.map {
    NetworkWorkoutLink(workoutId = it.id, workoutType = it.type)
} ?: emptyList()

fun AffectedBodyPartsAttributes?.toList(): List<NetworkBodyPart> {
    if (this == null) return emptyList()
    val items = mutableListOf<NetworkBodyPart>()

    // These checks fix the output order, so with only arms and legs set the result is [ARMS,
    // LEGS].
    if (upperBody) items.add(NetworkBodyPart.UPPER_BODY)
    if (arms) items.add(NetworkBodyPart.ARMS)
    if (absCore) items.add(NetworkBodyPart.ABS_CORE)
    if (butt) items.add(NetworkBodyPart.BUTT)
    if (legs) items.add(NetworkBodyPart.LEGS)
    return items
}
