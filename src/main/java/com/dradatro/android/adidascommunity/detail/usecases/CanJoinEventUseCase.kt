/*
 * Represents whether an event can be joined: Yes with an optional warning, No with an optional
 * main restriction.
 */
package com.dradatro.android.adidascommunity.detail.usecases

import com.dradatro.android.events.domain.entities.groups.EventGroup

class CanJoinEventUseCase {
    sealed class Result {
        data class Yes(val warning: EventGroup.Restriction? = null) : Result()

        data class No(val mainRestriction: EventGroup.Restriction? = null) : Result()
    }
}
