/*
 * Copies the goal, the metric and the short description from event attributes onto the matching
 * EventRemote subtype. Each setter switches on the attribute class and casts eventRemote to the
 * corresponding remote type. Callers must therefore pass a matching pair, or a ClassCastException
 * follows. Attribute types with no branch leave the event untouched.
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.event.CollaborationChallengeAttributes
import com.dradatro.android.network.events.data.event.CompetitionChallengeAttributes
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.event.RaceEventAttributes
import com.dradatro.android.network.events.data.event.StreakChallengeAttributes
import com.dradatro.android.network.events.domain.CollaborationChallengeRemote
import com.dradatro.android.network.events.domain.CompetitionChallengeRemote
import com.dradatro.android.network.events.domain.EventMetricRemote
import com.dradatro.android.network.events.domain.EventRemote
import com.dradatro.android.network.events.domain.RaceEventRemote
import com.dradatro.android.network.events.domain.StreakChallengeRemote

/**
 * Compares the aggregation attribute exactly. "distance" gives DISTANCES_EVENT and "duration"
 * gives DURATION_EVENT. Anything else, including "Distance", gives UNDEFINED_EVENT.
 */
internal fun getEventMetric(supportedSportType: String): EventMetricRemote {
    return when (supportedSportType) {
      "distance" -> EventMetricRemote.DISTANCES_EVENT
      "duration" -> EventMetricRemote.DURATION_EVENT
      else -> EventMetricRemote.UNDEFINED_EVENT
    }
}


/**
 * A null aggregation goal is stored as 0L, so a missing goal cannot be told apart from a goal of
 * zero.
 */
fun setGoal(eventRemote: EventRemote, eventResource: Resource<EventAttributes>) {
  when (val eventAttr = eventResource.attributes) {
    is RaceEventAttributes -> (eventRemote as RaceEventRemote).goal = eventAttr.aggregation.goal ?: 0L
    is CollaborationChallengeAttributes -> (eventRemote as CollaborationChallengeRemote).goal = eventAttr.aggregation.goal ?: 0L
    is CompetitionChallengeAttributes -> (eventRemote as CompetitionChallengeRemote).goal = eventAttr.aggregation.goal ?: 0L
    is StreakChallengeAttributes -> (eventRemote as StreakChallengeRemote).goal = eventAttr.aggregation.goal ?: 0L
    else -> { }
  }
}

/**
 * The metric comes from aggregation.attribute through getEventMetric, so unknown attribute strings
 * give UNDEFINED_EVENT.
 */
fun setMetric(eventRemote: EventRemote, eventResource: Resource<EventAttributes>) {
  when (val eventAttr = eventResource.attributes) {
    is RaceEventAttributes -> (eventRemote as RaceEventRemote).metric = getEventMetric(eventAttr.aggregation.attribute)
    is CollaborationChallengeAttributes -> (eventRemote as CollaborationChallengeRemote).metric = getEventMetric(eventAttr.aggregation.attribute)
    is CompetitionChallengeAttributes -> (eventRemote as CompetitionChallengeRemote).metric = getEventMetric(eventAttr.aggregation.attribute)
    is StreakChallengeAttributes -> (eventRemote as StreakChallengeRemote).metric = getEventMetric(eventAttr.aggregation.attribute)
    else -> { }
  }
}

/**
 * A null shortDescription becomes "". RaceEventAttributes has no branch here, so race events fall
 * into else and are not changed.
 */
fun setShortDescription(eventRemote: EventRemote, eventResource: Resource<EventAttributes>) {
  when (val eventAttr = eventResource.attributes) {
    is CollaborationChallengeAttributes -> (eventRemote as CollaborationChallengeRemote).shortDescription = eventAttr.shortDescription ?: ""
    is CompetitionChallengeAttributes -> (eventRemote as CompetitionChallengeRemote).shortDescription = eventAttr.shortDescription ?: ""
    is StreakChallengeAttributes -> (eventRemote as StreakChallengeRemote).shortDescription = eventAttr.shortDescription ?: ""
    else -> { }
  }
}
