package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.ARRecoveryEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * Extends EventAttributes directly and has no distance field, so unlike the race variant it
 * carries no running-specific data.
 */
data class ARRecoveryEventAttributes(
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
     * A null location is passed through unchanged, while restrictions is a non-null type, so the
     * domain object always receives a restrictions value.
     */
    override fun toDomainObject(): ARRecoveryEventRemote {
        return ARRecoveryEventRemote(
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
