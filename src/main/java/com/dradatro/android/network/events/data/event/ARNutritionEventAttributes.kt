package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.domain.ARNutritionEventRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

data class ARNutritionEventAttributes(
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
     * Positional arguments tie this list to the ARNutritionEventRemote parameter order; since
     * startTime and endTime are both Long, and slug, state, title and description are all String,
     * the compiler would not catch a swap.
     */
    override fun toDomainObject() = ARNutritionEventRemote(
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
