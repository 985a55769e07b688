/*
 * Carries a blocking event group restriction as a throwable error.
 */
package com.dradatro.android.challenges.error

import com.dradatro.android.events.domain.entities.groups.EventGroup

data class BlockingRestrictionException(val restriction: EventGroup.Restriction) : Throwable()
