package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.ARMobilityEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

data class ARMobilityEventAttributes(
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
) : EventAttributes() {

    /**
     * Arguments bind by position, so their order must match the ARMobilityEventRemote constructor;
     * the four leading Strings and the two times are same-typed neighbours, so a reordering would
     * compile yet swap values silently.
     */
    override fun toDomainObject() = ARMobilityEventRemote(
        slug,
        state,
        title,
        description,
        startTime,
        endTime,
        isLocalTime,
        location,
        restrictions,
        isChangeMaker,
        isVirtual,
    )
}
