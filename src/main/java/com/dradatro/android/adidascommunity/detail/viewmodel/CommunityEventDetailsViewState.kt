/*
 * Models the event detail screen as one of three states: an error with its type, a loading marker,
 * or a success state. The success state holds the text, visibility flags and card states the
 * screen renders, together with the source Event. Its companion helper copies a success state and
 * replaces only the join button.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import com.dradatro.android.adidascommunity.detail.EventImage
import com.dradatro.android.events.domain.entities.events.Event

sealed interface CommunityEventDetailsViewState {

    data class Error(val type: ErrorType) : CommunityEventDetailsViewState

    /**
     * A single object, since loading carries no data.
     */
    object Loading : CommunityEventDetailsViewState

    /**
     * Every one of the thirty properties is required, and as a data class it compares all of them
     * for equality, event included.
     */
    data class Success(
        val title: String,
        val dayOfMonth: String,
        val monthAbbrev: String,
        val dateText: String,
        val timeText: String,
        val eventType: Pair<Int, String>,
        val description: String,
        val joinEventAllowed: Boolean,
        val joinButton: EventButtonState,
        val checkInButton: EventButtonState,
        val checkInInfoText: EventTextState,
        val restrictionText: EventTextState,
        val isCheckedIn: Boolean,
        val changeMakerSectionVisible: Boolean,
        val isVirtual: Boolean,
        val participantsListVisible: Boolean,
        val crewParticipantsListVisible: Boolean,
        val headerImage: EventImage,
        val event: Event,
        val eventJoinedCardState: EventJoinedCardState,
        val eventDetailsDividerDateVisible: Boolean,
        val iconEventJoinedVisible: Boolean,
        val leaveProgressViewVisible: Boolean,
        val leaveOptionVisible: Boolean,
        val leaveRestrictionText: String,
        val pullToRefreshSpinnerVisible: Boolean,
        val locationCardState: LocationCardState,
        val targetCardState: TargetCardState,
        val addToCalendarPromptState: AddToCalendarPromptState,
        val deepLinkToEvent: String
    ) : CommunityEventDetailsViewState {

        companion object {
            /**
             * Passes every field positionally in declaration order and puts joinButton in the
             * ninth slot, so the result matches success.copy(joinButton = joinButton). If a
             * constructor parameter is added or reordered, this list must change too, or values
             * shift into the wrong fields wherever neighbouring types match, such as two adjacent
             * Boolean flags.
             */
            fun copyWithJoinButton(success: Success, joinButton: EventButtonState): Success {
                return Success(
                    success.title,
                    success.dayOfMonth,
                    success.monthAbbrev,
                    success.dateText,
                    success.timeText,
                    success.eventType,
                    success.description,
                    success.joinEventAllowed,
                    joinButton,
                    success.checkInButton,
                    success.checkInInfoText,
                    success.restrictionText,
                    success.isCheckedIn,
                    success.changeMakerSectionVisible,
                    success.isVirtual,
                    success.participantsListVisible,
                    success.crewParticipantsListVisible,
                    success.headerImage,
                    success.event,
                    success.eventJoinedCardState,
                    success.eventDetailsDividerDateVisible,
                    success.iconEventJoinedVisible, success.leaveProgressViewVisible, success.leaveOptionVisible, success.leaveRestrictionText, success.pullToRefreshSpinnerVisible, success.locationCardState, success.targetCardState, success.addToCalendarPromptState, success.deepLinkToEvent
                )
            }
        }
    }
}
