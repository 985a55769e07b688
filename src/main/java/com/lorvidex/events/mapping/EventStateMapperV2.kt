/*
 * Derives the display state of an event from its dates, type and reservation status, measured
 * against the time given by LatteConfiguration.timeProvider. A missing reservation or status is
 * treated as NotSignedUp. Each status branch then picks a state, and the date checks inside it run
 * from the latest milestone to the earliest, so the first one already passed wins. For a Won
 * reservation, it also works out whether the reservation has expired, plus an optional end time
 * and action for the UI.
 */
package com.lorvidex.events.mapping

import com.lorvidex.events.data.EventAction
import com.lorvidex.events.extensions.findSelectedAllocation
import com.lorvidex.events.extensions.getEndTimeMillis
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventReservationModel
import com.lorvidex.events.model.EventReservationStatusModel
import com.lorvidex.events.model.EventStateModel
import com.lorvidex.events.model.EventTypeModel
import com.lorvidex.latte.config.LatteConfiguration
import java.util.Date
import java.util.concurrent.TimeUnit

internal fun EventModel.toEventState(
    eventReservationModel: EventReservationModel?
): EventStateModel {
    // now is read once, so every comparison in this call uses the same instant.
    val now = LatteConfiguration.timeProvider()
    // Without a reservation, a placeholder for this event with NotSignedUp status is used, so the
    // when below always has a status.
    val reservationModel = eventReservationModel ?: EventReservationModel(
        eventId = eventId,
        status = EventReservationStatusModel.NotSignedUp
    )
    val reservationStatus = reservationModel.status ?: EventReservationStatusModel.NotSignedUp

    val deadlineDate = signUpDeadlineDate
    val drawDate = drawDate
    val eventType = type

    return when (reservationStatus) {
        EventReservationStatusModel.NotSignedUp -> {
            when {
                // Draw is checked before countdown, and countdown before deadline. With a passed
                // draw date, Draw wins even if the countdown and deadline have passed too.
                drawDate != null && now >= drawDate -> EventStateModel.Draw
                startCountdownDate != null && now >= startCountdownDate -> EventStateModel.CountDown(drawDate)
                // After the sign-up deadline but before the countdown, Open targets
                // startCountdownDate; before the deadline it targets deadlineDate.
                deadlineDate != null && now >= deadlineDate -> EventStateModel.Open(startCountdownDate, participating = false)
                else -> EventStateModel.Open(deadlineDate, participating = false)
            }
        }
        EventReservationStatusModel.WaitingList -> EventStateModel.WaitingList(deadlineDate, participating = true)
        EventReservationStatusModel.SignedUp -> {
            when {
                // SERVICE events stay Open and participating for a signed-up user, whatever the
                // dates say.
                eventType == EventTypeModel.SERVICE -> EventStateModel.Open(null, true)
                (deadlineDate == null || now < deadlineDate) && (drawDate == null || now < drawDate) -> {
                    // If no selected allocation is found, it counts as not full.
                    val isFull = findSelectedAllocation()?.isFull ?: false
                    when {
                        isFull -> EventStateModel.WaitingList(deadlineDate, participating = false)
                        // A full allocation shows as WaitingList before the sign-up start is
                        // checked; before the sign-up start the state is Published.
                        signUpStartDate != null && now >= signUpStartDate -> EventStateModel.Open(deadlineDate, participating = true)
                        else -> EventStateModel.Published(signUpStartDate)
                    }
                }
                else -> EventStateModel.Closed
            }
        }
        EventReservationStatusModel.Lost -> EventStateModel.Lost
        EventReservationStatusModel.Won -> {
            // Only DRAW and RETAIL_DROP events with a draw date need a reservation, and then
            // expiry is measured against the deadline.
            val isReservationRequired = (eventType == EventTypeModel.DRAW || eventType == EventTypeModel.RETAIL_DROP) && drawDate != null
            val isReservationExpired = when {
                // A missing deadline means the reservation is never expired.
                isReservationRequired -> deadlineDate?.before(now) ?: false
                eventType == EventTypeModel.FCFS -> deadlineDate?.before(now) ?: false
                eventType == EventTypeModel.OPEN_WITH_PARTICIPATION -> deadlineDate?.before(now) ?: false
                else -> run {
                    // For SERVICE, expiry compares now with the reservation time held on the event
                    // model itself, not with the parameter.
                    val reservationTimeUtc = this.eventReservationModel?.timeUtc
                    when (eventType) {
                        EventTypeModel.SERVICE -> if (reservationTimeUtc != null) reservationTimeUtc.before(now) else false
                        else -> false
                    }
                }
            }

            val (actionEndTimeUtc, eventActionModel) = when {
                eventType == EventTypeModel.FCFS -> Pair(deadlineDate, null)
                eventType == EventTypeModel.OPEN_WITH_PARTICIPATION -> Pair(deadlineDate, null)
                eventType == EventTypeModel.SERVICE -> {
                    // reservationEndLocal is the end time plus ten seconds, or timeUtc when no end
                    // time is known; for example, an end of 1,000,000 ms gives 1,010,000 ms.
                    val endOfEvent = reservationModel.getEndTimeMillis()
                    val reservationEndUtc = reservationModel.timeUtc
                    // End of the reservation plus ten seconds
                    val reservationEndLocal = endOfEvent?.let {
                        Date(TimeUnit.SECONDS.toMillis(10L) + it)
                    } ?: reservationEndUtc
                    when {
                        // Before timeUtc there is no action. Between timeUtc and the padded end,
                        // the Invalidate action is returned. After that, both values are null.
                        now.before(reservationEndUtc) -> Pair(reservationEndUtc, null)
                        now.before(reservationEndLocal) -> Pair(reservationEndLocal, EventAction.Invalidate(invalidated = false))
                        else -> Pair(null, null)
                    }
                }
                else -> Pair(null, null)
            }

            // Types other than FCFS, OPEN_WITH_PARTICIPATION and SERVICE always get a null end
            // time and a null action.
            EventStateModel.Won(isReservationExpired, actionEndTimeUtc, eventActionModel)
        }
    }
}
