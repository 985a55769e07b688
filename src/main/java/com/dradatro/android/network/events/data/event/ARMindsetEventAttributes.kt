package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.ARMindsetEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * Being a data class, equality and hashCode cover all thirteen properties, including the two
 * offsets that the domain object drops.
 */
internal data class ARMindsetEventAttributes(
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
) : EventAttributes() {

    /**
     * Each call returns a fresh ARMindsetEventRemote that shares the location and restrictions
     * references held here.
     */
    override fun toDomainObject(): ARMindsetEventRemote {

        return ARMindsetEventRemote(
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
