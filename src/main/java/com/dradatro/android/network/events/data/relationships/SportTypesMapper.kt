/*
 * Finds the relationship that lists an event's allowed sport types and turns the ids of its
 * entries into integers. getAllowedSportTypes picks the relationship key from the attributes
 * subclass. It then hands that key to the private getSportTypes, which does the lookup and the
 * conversion.
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.event.CollaborationChallengeAttributes
import com.dradatro.android.network.events.data.event.CompetitionChallengeAttributes
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.event.RaceEventAttributes
import com.dradatro.android.network.events.data.event.StreakChallengeAttributes

fun getAllowedSportTypes(eventResource: Resource<EventAttributes>): List<Int> {
    // Collaboration, competition and streak challenges as well as race events
    // read the relationship "allowed_run_session_sport_types",
    // while other event types read "sport_types"
    val attributes = eventResource.attributes
    return if (attributes is RaceEventAttributes || attributes is CollaborationChallengeAttributes || attributes is CompetitionChallengeAttributes || attributes is StreakChallengeAttributes) {
        eventResource.getSportTypes("allowed_run_session_sport_types")
    } else {
        eventResource.getSportTypes("sport_types")
    }
}

private fun Resource<EventAttributes>.getSportTypes(key: String): List<Int> {
    // Ids are parsed with toInt, so an id that is not numeric throws NumberFormatException. A
    // missing key, or data that is not a list, yields an empty list.
    return (relationships?.relationship?.get(key)?.data as? List<Data>)?.map { it.id.toInt() } ?: emptyList()
}
