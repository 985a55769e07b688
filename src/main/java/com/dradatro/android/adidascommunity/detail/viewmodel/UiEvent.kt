/*
 * Models the one-off signals of the event detail screen: errors, navigation and share requests,
 * list refreshes, and button or spinner updates. Because UiEvent is a sealed interface, a when
 * over it can be exhaustive without an else branch. Cases with no payload are objects, so each one
 * is a single shared instance.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import android.content.Intent
import androidx.annotation.StringRes
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.network.groups.domain.Group

sealed interface UiEvent {
    /**
     * Join errors must state hasRetryAction, while ShowLeaveEventError defaults it to true.
     */
    data class ShowJoinEventError(@StringRes val errorMessageId: Int, val hasRetryAction: Boolean) : UiEvent
    data class ShowCheckInError(@StringRes val errorMessage: Int) : UiEvent
    data class ShowLeaveEventError(@StringRes val errorMessage: Int, val hasRetryAction: Boolean = true) : UiEvent
    object ShowNoNetworkError : UiEvent
    object ShowNoServiceError : UiEvent
    object RefreshParticipantsView : UiEvent
    /**
     * isUpdate defaults to false when omitted.
     */
    data class ShowTermsOfService(val group: Group, val isUpdate: Boolean = false) : UiEvent
    /**
     * Carries a location URI and a separate fallback maps URL.
     */
    data class OpenMapLocation(val locationUri: String, val fallbackMapsUrl: String) : UiEvent
    data class OpenWebUrl(val url: String) : UiEvent
    object ShowLocationPermissionExplanation : UiEvent
    object ShowPermissionDeniedDontAskAgain : UiEvent
    /**
     * The event may be null, unlike RefreshGroupIdInList, which always carries a groupId.
     */
    data class RefreshEventGroupInList(val event: Event?) : UiEvent
    data class RefreshGroupIdInList(val groupId: String) : UiEvent
    /**
     * Restriction cases are passed as raw strings, not typed values.
     */
    data class ShowJoinEventAlertError(val restrictionCase: String) : UiEvent
    data class ShowLeaveEventAlertError(val restrictionCase: String) : UiEvent
    data class ShowShareDialog(val eventSharingIntent: Intent) : UiEvent
    data class Share(val url: String) : UiEvent
    data class LaunchTermsOfService(val intent: Intent) : UiEvent
    /**
     * The join and check-in button updates take the same ButtonState type.
     */
    data class UpdateJoinButton(val buttonState: ButtonState) : UiEvent
    data class UpdateCheckInButton(val buttonState: ButtonState) : UiEvent
    data class UpdateEventJoined(val isEventJoined: Boolean) : UiEvent
    /**
     * The spinner uses two separate objects, unlike UpdateEventJoined, which carries a Boolean.
     */
    object UpdateLoadingSpinnerOn : UiEvent
    object UpdateLoadingSpinnerOff : UiEvent
    /** Loading failed; the screen offers a retry. */
    object ShowEmptyState : UiEvent
    /** The event is gone; a retry would not change that. */
    object ShowNoActiveEvent : UiEvent
}
