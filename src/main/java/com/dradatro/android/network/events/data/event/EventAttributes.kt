package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.events.data.user.EventAggregation
import com.dradatro.android.network.events.domain.EventRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * Attributes that every event type has; each type maps itself to its domain object.
 */
abstract class EventAttributes : Attributes() {
    abstract val slug: String
    abstract val state: String
    abstract val title: String
    abstract val description: String
    abstract val startTime: Long
    abstract val startTimeTimezoneOffset: Long
    abstract val endTime: Long
    abstract val endTimeTimezoneOffset: Long
    abstract val isLocalTime: Boolean
    abstract val location: EventLocationRemote?
    abstract val restrictions: RestrictionsRemote
    abstract val isChangeMaker: Boolean
    abstract val isVirtual: Boolean

    abstract fun toDomainObject(): EventRemote
}

/**
 * Attributes of the sport events (workout, yoga, running events).
 */
abstract class SportEventAttributes : EventAttributes()

/**
 * Attributes of the running events, which have a distance.
 */
abstract class RunningEventBaseAttributes : SportEventAttributes() {
    abstract val distance: Float
}

/**
 * Attributes of the challenges: which activities count, how they are aggregated, and how the
 * challenge is promoted.
 */
abstract class ChallengeEventAttributes : EventAttributes() {
    abstract val shortDescription: String?
    abstract val allowedSampleTypes: List<String>
    abstract val allowedManualRunSessions: Boolean
    abstract val public: Boolean
    abstract val sponsor: String?
    abstract val promotion: EventPromotionRemote?
    abstract val aggregation: EventAggregation
    abstract val additionalInformation: AdditionalInfoRemote?
    abstract val communityLeaderboardEnabled: Boolean
    abstract val retroactiveLinkingEnabled: Boolean?
    abstract val membershipSignupPoints: Boolean
}
