package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.ARGearEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * Only location is nullable, so an event without a location is passed on with a null location.
 */
internal data class ARGearEventAttributes(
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
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean
): EventAttributes() {

    /**
     * Builds a new ARGearEventRemote on each call from the current property values and changes
     * nothing on this object.
     */
    override fun toDomainObject(): ARGearEventRemote {

        // Arguments are named, so their order need not follow the ARGearEventRemote constructor.
        return ARGearEventRemote(
            slug = slug,
            state = state,
            title = title,
            description = description,
            startTime = startTime,
            endTime = endTime,
            isLocalTime = isLocalTime,
            location = location,
            restrictions = restrictions,
            isChangeMaker = isChangeMaker,
            isVirtual = isVirtual
        )
    }

}
