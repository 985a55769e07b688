/*
 * Groups seven optional AppliedDateRange values, one per named milestone. Any milestone whose key
 * is absent from the JSON stays null.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppliedDates(
    val startCountdownDate: AppliedDateRange?,
    val signUpStartDate: AppliedDateRange?,
    val signUpDeadlineDate: AppliedDateRange?,
    val raffleDate: AppliedDateRange?,
    val reservationCloseDate: AppliedDateRange?,
    val eventStartDate: AppliedDateRange?,
    val eventEndDate: AppliedDateRange?
)
