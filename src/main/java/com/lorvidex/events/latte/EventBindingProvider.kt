/*
 * Turns binding names into flows of values about one event, read from the event data store.
 * observeBinding first parses an optional array operator to choose which event id to use, then
 * reads that id's data store and keeps only its successful outcomes as a flow of events. It then
 * dispatches on the rest of the name: metadata lookups, static parameters, formatted dates,
 * countdowns, reservation text and many single-field helpers. Names it does not recognise fall
 * back to the store's own state flows. Each per-event flow is switched with flatMapLatest, so only
 * the newest event's flow is collected. Writing is not supported: updateBinding returns false and
 * isAvailable returns false.
 */
package com.lorvidex.events.latte

import android.content.Context
import com.lorvidex.events.data.EventDataFormatter
import com.lorvidex.events.data.EventDataStoreService
import com.lorvidex.events.extensions.findSelectedAllocation
import com.lorvidex.events.extensions.isRegistrationOpen
import com.lorvidex.events.extensions.isWonWithinDay
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventStateModel
import com.lorvidex.events.utils.EventDateUtils
import com.lorvidex.latte.bindings.ArrayOperatorResult
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.PreformattedDate
import com.lorvidex.latte.bindings.countdownFlow
import com.lorvidex.latte.bindings.parseArrayOperator
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.context.getEventMetadata
import com.lorvidex.latte.displays.LatteOutcome
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * The opt-in is needed because flatMapLatest, used by switchToEventFlow and the selectedAllocation
 * branch, is marked experimental in kotlinx.coroutines.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EventBindingProvider(
    val context: Context,
    val metadataStore: Map<@JvmSuppressWildcards Class<*>, @JvmSuppressWildcards LatteFlowMetadata>,
    val dataStoreService: EventDataStoreService,
    val dataFormatter: EventDataFormatter
) : LatteBindingsProviderModule {

    /**
     * Private helpers shared by the many branches of observeBinding.
     */
    companion object {
        // Switches to the flow produced for the latest emitted event
        private fun Flow<EventModel>.switchToEventFlow(
            provider: suspend (EventModel) -> Flow<Any?>
        ): Flow<Any?> {
            // flatMapLatest cancels the flow built for the previous event as soon as a newer event
            // arrives, so a binding never mixes values from an outdated event.
            return flatMapLatest { event -> provider(event) }
        }

        /**
         * A null date becomes a single null emission rather than an empty flow. Countdown bindings
         * therefore still emit a value when there is nothing to count down to.
         */
        private fun EventBindingProvider.countdownFlowFor(date: Date?): Flow<Any?> {
            if (date == null) return flowOf(null)
            return countdownFlow(date, context, false)
        }
    }

    /**
     * Returns null when the binding is not one this provider handles, or when no event id can be
     * found. Otherwise it returns a flow that follows the event in the data store.
     */
    override fun observeBinding(binding: String): Flow<Any?>? {
        // Metadata is read once per call, and the same snapshot serves both the event id fallback
        // and the parameters branch.
        val metadata: EventMetadata? = metadataStore.getEventMetadata()
        val (prefix, arrayIndex) = when (val arrayOperatorResult = binding.parseArrayOperator()) {
            // A name without this provider's prefix is left for other binding modules, signalled
            // by returning null.
            ArrayOperatorResult.PrefixDoesNotMatch -> {
                return null
            }

            is ArrayOperatorResult.ArrayOperatorNotPresent -> {
                // With no index in the binding, the event id comes from the current metadata;
                // without metadata there is nothing to observe.
                metadata ?: return null
                arrayOperatorResult.suffix to metadata.eventId
            }

            is ArrayOperatorResult.ArrayOperatorPresent -> {
                // An explicit index is parsed as the event id, so "42" gives 42L. A non-numeric
                // index such as "abc" makes the whole call return null.
                arrayOperatorResult.suffix to (arrayOperatorResult.arrayIndex.toLongOrNull() ?: return null)
            }
        }
        // Despite its name, arrayIndex holds the event id that selects the data store.
        val dataStore = dataStoreService.getDataStore(arrayIndex)
        // Outcomes other than Success are dropped, and so is null data. Bindings therefore keep
        // showing the last loaded event while a reload is in progress.
        val eventFlow = dataStore.outcomes.mapNotNull { outcome ->
            if (outcome is LatteOutcome.Success) outcome.data else null
        }
        // Prefix checks run before exact names. "voucher.metadata." needs its own check because it
        // does not start with "metadata.".
        return when {
            // For "metadata.color" the key is "color". A missing key, or a null metadata map, maps
            // to null.
            prefix.startsWith("metadata.") -> {
                eventFlow.map { event ->
                    event.metadata?.get(prefix.removePrefix("metadata."))
                }
            }

            prefix.startsWith("voucher.metadata.") -> {
                eventFlow.map { event ->
                    event.eventReservationModel?.voucher?.metadata?.get(prefix.removePrefix("voucher.metadata."))
                }
            }

            prefix.startsWith("parameters.") -> {
                // "parameters.store" looks up the key "store".
                val parameterPath = prefix.removePrefix("parameters.")
                // Parameters come from the metadata snapshot, not from the event flow, so this
                // emits once and does not follow later event updates.
                flowOf(metadata?.params?.get(parameterPath))
            }

            else -> {
                // The time provider is taken once per observeBinding call and shared by every
                // time-based branch below.
                val currentTimeProvider = LatteConfiguration.timeProvider()
                when (prefix) {
                    "startDate" -> eventFlow.switchToEventFlow { event ->
                        flowOf(
                            event.eventStartDate?.let { startDate ->
                                PreformattedDate(startDate) {
                                    // The raw date is passed together with a formatting lambda, so
                                    // the consumer receives both the Date and its localised text.
                                    dataFormatter.formatDate(startDate, context)
                                }
                            }
                        )
                    }

                    "endDate" -> eventFlow.switchToEventFlow { event ->
                        flowOf(
                            event.eventEndDate?.let { endDate ->
                                PreformattedDate(endDate) {
                                    dataFormatter.formatDate(endDate, context)
                                }
                            }
                        )
                    }

                    "drawDate" -> eventFlow.switchToEventFlow { event ->
                        flowOf(
                            event.drawDate?.let { drawDate ->
                                PreformattedDate(drawDate) {
                                    dataFormatter.formatDate(drawDate, context)
                                }
                            }
                        )
                    }

                    "signupStartDate" -> eventFlow.switchToEventFlow { event ->
                        flowOf(
                            event.signUpStartDate?.let { signUpStartDate ->
                                PreformattedDate(signUpStartDate) {
                                    dataFormatter.formatDate(signUpStartDate, context)
                                }
                            }
                        )
                    }

                    "signupEndDate" -> eventFlow.switchToEventFlow { event ->
                        flowOf(
                            event.signUpDeadlineDate?.let { signUpDeadlineDate ->
                                PreformattedDate(signUpDeadlineDate) {
                                    dataFormatter.formatDate(signUpDeadlineDate, context)
                                }
                            }
                        )
                    }

                    "reservationEndDate" -> eventFlow.switchToEventFlow(
                        ReservationEndDateLambda()
                    )
                    "reservationEndDate.utc" -> eventFlow.switchToEventFlow(
                        ReservationEndTimeLambda()
                    )
                    "reservationEndDate.storeLocal" -> eventFlow.switchToEventFlow(
                        ReservationEndDateCopyLambda()
                    )
                    "reservationStartDate" -> eventFlow.switchToEventFlow(
                        ReservationStartDateLambda()
                    )
                    "reservationStartDate.utc" -> eventFlow.switchToEventFlow(
                        ReservationTimeUtcLambda()
                    )
                    "reservationStartDate.storeLocal" -> eventFlow.switchToEventFlow(
                        ReservationStartDateCopyLambda()
                    )

                    "formattedDate" -> eventFlow.switchToEventFlow { event ->
                        flowOf(
                            event.eventStartDate?.let { startDate ->
                                event.eventEndDate?.let { endDate ->
                                    dataFormatter.formatDateRange2(
                                        startDate,
                                        endDate,
                                        context
                                    )
                                }
                            }
                        )
                    }

                    "hasSignupDeadlineCountdown" -> eventFlow.switchToEventFlow(
                        { registrationOpenFlow(it, currentTimeProvider) }
                    )
                    "signupDeadlineCountdown" -> eventFlow.switchToEventFlow { event ->
                        countdownFlowFor(
                            date = if (event.isRegistrationOpen(currentTimeProvider)) {
                                // The deadline countdown runs only while registration is open;
                                // otherwise countdownFlowFor emits null.
                                event.signUpDeadlineDate
                            } else {
                                null
                            }
                        )
                    }

                    "hasEventStartCountdown" -> eventFlow.switchToEventFlow(
                        { wonWithinDayFlow(it, currentTimeProvider) }
                    )
                    "eventStartCountdown" -> eventFlow.switchToEventFlow { event ->
                        countdownFlowFor(
                            date = if (event.isWonWithinDay(currentTimeProvider)) {
                                // The start countdown is given only when isWonWithinDay holds for
                                // the current time; otherwise it emits null.
                                event.eventStartDate
                            } else {
                                null
                            }
                        )
                    }

                    "hasRaffleCountdown" -> eventFlow.switchToEventFlow(
                        { drawCountDownFlow(it) }
                    )
                    "raffleCountdown" -> eventFlow.switchToEventFlow { event ->
                        countdownFlowFor(
                            date = if (event.eventStateModel is EventStateModel.CountDown) event.drawDate else null
                        )
                    }

                    "shareUrl" -> eventFlow.switchToEventFlow { it.shareUrlFlow() }
                    "description" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding6()::invoke)

                    "signupStarted" -> eventFlow.switchToEventFlow(
                        { signUpStartedFlow(it, currentTimeProvider) }
                    )
                    "signupEnded" -> eventFlow.switchToEventFlow(
                        { signUpDeadlinePassedFlow(it, currentTimeProvider) }
                    )
                    "reservationStarted" -> eventFlow.switchToEventFlow(
                        { reservationTimeReachedFlow(it, currentTimeProvider) }
                    )
                    "reservationEnded" -> eventFlow.switchToEventFlow(
                        EventBindingProviderGetBinding34(currentTimeProvider)::invoke
                    )
                    "eventStarted" -> eventFlow.switchToEventFlow(
                        { eventStartedFlow(it, currentTimeProvider) }
                    )
                    "eventEnded" -> eventFlow.switchToEventFlow(
                        { eventEndedFlow(it, currentTimeProvider) }
                    )

                    "reservationTime" -> eventFlow.switchToEventFlow { event ->
                        val reservation = event.eventReservationModel
                        // The result is null when the event has no reservation. It is an empty
                        // string when the reservation's time or slot length is missing, or when
                        // the time cannot be parsed.
                        val shortDateString = if (reservation != null) {
                            val time = reservation.time
                            val slotDurationMin = reservation.slotDurationMin
                            if (time != null && slotDurationMin != null) {
                                val parsedDateTime = EventDateUtils.parseDateTime(time)
                                if (parsedDateTime != null) {
                                    // The slot end is the start plus the slot length: 30 minutes
                                    // adds 1,800,000 ms, so a 10:00 start ends at 10:30.
                                    val endingTimePlusSlot = Date(
                                        parsedDateTime.time +
                                            TimeUnit.MINUTES.toMillis(
                                                slotDurationMin.toLong()
                                            )
                                    )
                                    val shortDateTimeString =
                                        dataFormatter.formatShortDate(
                                            parsedDateTime,
                                            context
                                        )
                                    val timeString =
                                        dataFormatter.formatTime(parsedDateTime, context)
                                    val dateString = dataFormatter.formatFullDate(
                                        parsedDateTime,
                                        context
                                    )
                                    // The text joins four parts: short date, time, full start
                                    // date, then " - " and the full end date.
                                    val endingDateString =
                                        dataFormatter.formatFullDate(
                                            endingTimePlusSlot,
                                            context
                                        )

                                    "$shortDateTimeString, $timeString, $dateString - $endingDateString"
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                        } else {
                            null
                        }
                        // Each event gives one emission; a new event replaces it through
                        // flatMapLatest.
                        flowOf(shortDateString)
                    }

                    "isFavorited" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding39()::invoke)
                    "id" -> eventFlow.switchToEventFlow { eventIdFlow(it) }

                    "sourceId" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding40()::invoke)
                    "canLeave" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding38()::invoke)
                    "community.id" -> eventFlow.switchToEventFlow { it.communityIdFlow() }
                    "community.isMember" -> eventFlow.switchToEventFlow { it.isMemberFlow() }

                    "isFull" -> eventFlow.switchToEventFlow { it.eventIsFullFlow() }
                    "title" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding4()::invoke)
                    "image" -> eventFlow.switchToEventFlow { it.firstImageFlow() }

                    "minPointsRequirement" -> eventFlow.switchToEventFlow(
                        EventBindingProviderGetBinding43()::invoke
                    )
                    "maxPointsRequirement" -> eventFlow.switchToEventFlow(
                        EventBindingProviderGetBinding44()::invoke
                    )

                    "inviteCode" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding41()::invoke)
                    "state" -> eventFlow.switchToEventFlow { stateLabelFlow(it) }

                    "slug" -> eventFlow.switchToEventFlow { it.slugFlow() }

                    "voucher.status" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding35()::invoke)
                    "voucher.data" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding37()::invoke)
                    "voucher.type" -> eventFlow.switchToEventFlow(EventBindingProviderGetBinding36()::invoke)

                    "privacyPolicyUrl" -> eventFlow.switchToEventFlow { it.privacyPolicyUrlFlow() }
                    "otherEventsUrl" -> eventFlow.switchToEventFlow { it.communityEventsUrlFlow() }

                    "termsAndConditionsUrl" -> eventFlow.switchToEventFlow(
                        { it.termsAndConditionsUrlFlow() }
                    )

                    "category" -> eventFlow.switchToEventFlow { it.categoryFlow() }
                    "isAddedToCalendar" -> eventFlow.switchToEventFlow(
                        { alwaysFalseFlow(it) }
                    )

                    "participation.inviteShareURL" -> eventFlow.switchToEventFlow(
                        EventBindingProviderGetBinding42()::invoke
                    )

                    "hasMultipleAllocations" -> eventFlow.switchToEventFlow(
                        { hasMultipleAllocationsFlow(it) }
                    )

                    else -> when {
                        // The selected allocation is found once per event. The full prefix and
                        // this provider are passed on so collectSelectedAllocation can resolve the
                        // part after "selectedAllocation.".
                        prefix.startsWith("selectedAllocation.") -> eventFlow.switchToEventFlow { event ->
                            flowOf(event.findSelectedAllocation())
                                .flatMapLatest { selectedAllocation ->
                                    flow { collectSelectedAllocation(selectedAllocation, this@EventBindingProvider, event, prefix) }
                                }
                        }

                        // The whole prefix, including "selectedLocation.", is handed over as the
                        // binding to resolve.
                        prefix.startsWith("selectedLocation.") -> eventFlow.switchToEventFlow(
                            EventBindingProviderGetBinding55(binding = prefix)::invoke
                        )

                        else -> dataStore.stateFlows[prefix]
                    }
                }
            }
        }
    }

    /**
     * Writes are never applied; every call returns false whatever the binding or value.
     */
    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        return false
    }

    /**
     * Returns false unconditionally.
     */
    override fun isAvailable(): Boolean = false
}
