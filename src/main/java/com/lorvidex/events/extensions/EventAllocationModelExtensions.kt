package com.lorvidex.events.extensions

import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.latte.config.LatteConfiguration

/**
 * Checks if allocation is current, meaning it hasn't expired signup deadline or raffle date
 */
internal fun EventAllocationModel.isCurrent(): Boolean {
    val now = LatteConfiguration.timeProvider()
    // A missing deadline or raffle date never counts as expired, and a date equal to now is still
    // current.
    val isExpiredSignUpDeadline = signUpDeadlineDate?.let { now.after(it) } ?: false
    val isExpiredRaffle = raffleDate?.let { now.after(it) } ?: false
    return !isExpiredSignUpDeadline && !isExpiredRaffle
}
