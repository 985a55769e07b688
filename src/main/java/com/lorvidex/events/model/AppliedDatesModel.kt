/*
 * Groups an optional AppliedDateRangeModel for each of seven event dates, such as sign-up
 * deadline, raffle and event end.
 */
package com.lorvidex.events.model

data class AppliedDatesModel(
    val eventStartDate: AppliedDateRangeModel?,
    val startCountdownDate: AppliedDateRangeModel?,
    val signUpStartDate: AppliedDateRangeModel?,
    val signUpDeadlineDate: AppliedDateRangeModel?,
    val raffleDate: AppliedDateRangeModel?,
    val reservationCloseDate: AppliedDateRangeModel?,
    val eventEndDate: AppliedDateRangeModel?
)
