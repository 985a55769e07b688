/*
 * Feature attributes listing events, each an id and type with an owner that is also given by id
 * and type.
 */
package com.dradatro.android.sport.activities.network.data.features

data class EventsFeatureAttributes(
    val events: List<Event>,
) : FeatureAttributes() {

    data class Event(
        val id: String,
        val type: String,
        val owner: Owner,
    ) {

        data class Owner(
            val id: String,
            val type: String,
        )
    }
}
