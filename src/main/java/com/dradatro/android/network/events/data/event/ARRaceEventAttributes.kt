package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.ARRaceEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * Extends RunningEventBaseAttributes rather than EventAttributes and adds distance on top of the
 * fields it shares with the recovery variant.
 */
data class ARRaceEventAttributes(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocationRemote?,
    override val restrictions: RestrictionsRemote,
    override val distance: Float,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
) : RunningEventBaseAttributes() {
    /**
     * Copies fields by name; startTimeTimezoneOffset and endTimeTimezoneOffset are not passed on,
     * so the domain object keeps only startTime, endTime and isLocalTime.
     */
    override fun toDomainObject(): ARRaceEventRemote {
        return ARRaceEventRemote(
            slug = slug,
            state = state,
            title = title,
            description = description,
            startTime = startTime,
            endTime = endTime,
            isLocalTime = isLocalTime,
            location = location,
            restrictions = restrictions,
            distance = distance,
            isChangeMaker = isChangeMaker,
            isVirtual = isVirtual
        )
    }
}
