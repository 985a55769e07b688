package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.WorkoutEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

internal data class WorkoutEventAttributes(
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
    override val isVirtual: Boolean,
) : SportEventAttributes() {

    /**
     * Copies the fields across by name. The two timezone offset fields are not passed on, so the
     * result holds startTime and endTime as they are, and a null location stays null.
     */
    override fun toDomainObject(): WorkoutEventRemote {
        return WorkoutEventRemote(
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
            isVirtual = isVirtual,
        )
    }
}
