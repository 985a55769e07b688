/*
 * Holds the attributes of a yoga event under SportEventAttributes and turns them into a
 * YogaEventRemote. Its fields and mapping match the workout variant, so a field added to one
 * usually belongs in the other.
 */
package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.YogaEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

internal data class YogaEventAttributes(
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
     * Copies every field by name except startTimeTimezoneOffset and endTimeTimezoneOffset, which
     * the YogaEventRemote call does not receive. A null location passes through unchanged.
     */
    override fun toDomainObject(): YogaEventRemote {
        return YogaEventRemote(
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
