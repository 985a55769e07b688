/*
 * Lists every command the view can be told to carry out. It is a sealed interface, so a when over
 * Actions can be exhaustive without an else branch. Commands that carry no data are singleton
 * objects. The rest are data classes, so two instances with equal fields compare equal.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import android.content.Intent
import androidx.annotation.StringRes
import com.dradatro.android.adidascommunity.detail.EventImage
import com.dradatro.android.events.domain.entities.events.Event

sealed interface Actions {
    data class ShowHeaderImage(val eventImage: EventImage) : Actions
    data class ShowParticipantsCompactView(val event: Event): Actions
    data class ShowCrewParticipantsCompactView(val event: Event):Actions
    data class ShowJoinEventError(val errorMessage: Int, val hasRetryAction: Boolean) : Actions
    data class ShowJoinEventAlertError(val restrictionCase: String) : Actions
    /**
     * Unlike ShowJoinEventError, the retry flag defaults to true, so callers may leave it out.
     */
    data class ShowLeaveEventError(val errorMessage: Int, val hasRetryAction: Boolean = true) : Actions

    data class ShowLeaveEventAlertError(val restrictionCase: String) : Actions
    /**
     * The event is nullable, so the receiver has to handle a missing event.
     */
    data class RefreshEventGroupInList(val event: Event?) : Actions
    data class RefreshGroupIdInList(val groupId: String) : Actions
    data class ShowShareDialog(val eventSharingIntent: Intent) : Actions

    object RefreshParticipantsView : Actions

    data class OpenMapLocation(val locationUri: String, val fallbackMapsUrl: String) : Actions
    data class OpenWebUrl(val url: String) : Actions

    data class ShowCheckInError(@StringRes val errorMessage:Int):Actions

    object HideAllProgress : Actions
    object ShowJoinEventProgress : Actions
    object ShowLeaveEventProgress : Actions
    object ShowCheckInEventProgress : Actions
    object ShowCheckedInState : Actions

    object ShowNoNetworkError : Actions
    object ShowNoServiceError : Actions

    object ShowNoNetworkEmptyState : Actions
    object ShowNoServiceEmptyState : Actions
    object ShowEventDeletedEmptyState : Actions
    object HideEmptyState: Actions

    /**
     * Join uses the name allowed while leave uses enabled for the same kind of boolean switch.
     */
    data class SetJoinEventAllowed(val allowed: Boolean) : Actions
    data class SetJoinEventRestrictionText(val restrictionCase:String):Actions
    data class SetLeaveEventAllowed(val enabled: Boolean) : Actions
    data class SetEventJoined(val joined: Boolean) : Actions
    data class SetCanCheckIn(val possible:Boolean):Actions

    data class SetLoadingSpinnerVisibility(val visible: Boolean) : Actions

    data class SetLocationClickable(val clickable: Boolean):Actions

    object ShowLocationPermissionExplanation:Actions
    object ShowPermissionDeniedDontAskAgain:Actions
}
