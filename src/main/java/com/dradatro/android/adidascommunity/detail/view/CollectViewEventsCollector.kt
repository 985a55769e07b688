/*
 * Turns each UiEvent from the event-details view model into a one-off side effect on the owning
 * CommunityEventDetailsFragment. These effects include starting activities, writing the hosting
 * activity's result, enabling or disabling join on the child participant lists, and showing
 * dialogs or snackbars. The collector keeps no state of its own: every branch reads or writes
 * fragment members. Branches that build dialogs from fragment.context silently do nothing while it
 * is null. The branches that call requireContext throw IllegalStateException if the fragment is
 * not attached.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.adidascommunity.detail.viewmodel.UiEvent
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.groupsui.tos.ToSActivity
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.FlowCollector

internal class CollectViewEventsCollector(private val fragment: CommunityEventDetailsFragment) : FlowCollector<UiEvent> {

    override suspend fun emit(value: UiEvent) {
        val uiEvent = value

        when (uiEvent) {
            is UiEvent.OpenMapLocation -> {
                // The location URI is tried first. If no installed app handles ACTION_VIEW for it,
                // startActivity throws ActivityNotFoundException and the maps URL is opened in the
                // same way instead.
                val locationIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uiEvent.locationUri))
                try {
                    fragment.startActivity(locationIntent)
                } catch (e: ActivityNotFoundException) {
                    val fallbackMapIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(uiEvent.fallbackMapsUrl))
                    fragment.startActivity(fallbackMapIntent)
                }
            }

            is UiEvent.OpenWebUrl -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uiEvent.url))
                fragment.startActivity(intent)
            }

            is UiEvent.RefreshEventGroupInList -> {
                // Puts the event on the fragment's result Intent and marks the activity's result
                // OK, so whoever started the activity for a result gets the updated event. With no
                // activity attached the extra is still written, but no result is set.
                fragment.resultData.putExtra("result_arg_event", uiEvent.event)
                fragment.activity?.setResult(Activity.RESULT_OK, fragment.resultData)
            }

            is UiEvent.RefreshGroupIdInList -> {
                // Same pattern as the event refresh, but the group id is stored under its own key.
                fragment.resultData.putExtra("result_arg_group_id", uiEvent.groupId)
                fragment.activity?.setResult(Activity.RESULT_OK, fragment.resultData)
            }

            UiEvent.RefreshParticipantsView -> {
                // Join is enabled only when the list's event group exists and its restrictions
                // lack GROUP_MEMBERSHIP_MISSING. For example, a group whose restrictions contain
                // that value, or a null event or group, yields false.
                val mustCompleteTOS =
                    EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING
                // Only a list that exists and is resumed is updated; otherwise the call chain
                // stops at takeIf and nothing changes.
                fragment.participantsFragment?.takeIf { it.isResumed }
                    ?.presenter?.value?.setJoinEnabled(
                        fragment.participantsFragment?.event?.eventGroup?.let {
                            !it.restrictions.contains(mustCompleteTOS)
                        } ?: false
                    )
                // The crew list gets the same check against its own event.
                fragment.crewParticipantsFragment?.takeIf { it.isResumed }
                    ?.presenter?.value?.setJoinEnabled(
                        fragment.crewParticipantsFragment?.event?.eventGroup?.let {
                            !it.restrictions.contains(mustCompleteTOS)
                        } ?: false
                    )
            }

            is UiEvent.ShowCheckInError -> {
                fragment.showJoinLeaveError(uiEvent.errorMessage)
            }

            is UiEvent.ShowJoinEventAlertError -> {
                // Uses fragment.context, so nothing is shown while detached. The positive button
                // has no listener and only dismisses the dialog.
                fragment.context?.let {
                    val alertBuilder = AlertDialog.Builder(it)
                    alertBuilder.setMessage(uiEvent.restrictionCase)
                        .setPositiveButton(fragment.getString(R.string.ar_join_event_alert_dialog_button), null)
                        .create()
                        .show()
                }
            }

            is UiEvent.ShowJoinEventError -> {
                // The message arrives as a resource id rather than text and goes to the same error
                // display as check-in failures.
                fragment.showJoinLeaveError(uiEvent.errorMessageId)
            }

            is UiEvent.ShowTermsOfService -> {
                // The cast throws ClassCastException if the group is not an AdidasGroup. Launching
                // through activityResultLauncher delivers the terms-of-service result to the
                // callback the fragment registered with that launcher.
                val intent = ToSActivity.newIntent(
                    fragment.requireContext(),
                    isRunTabDestination = false, showingWelcome = false, uiEvent.group as AdidasGroup
                )
                fragment.activityResultLauncher.launch(intent)
            }

            is UiEvent.ShowLeaveEventAlertError -> {
                // Same dialog and button as the join alert, showing the leave restriction text.
                fragment.context?.let {
                    val alertBuilder = AlertDialog.Builder(it)
                    alertBuilder.setMessage(uiEvent.restrictionCase)
                        .setPositiveButton(fragment.getString(R.string.ar_join_event_alert_dialog_button), null)
                        .create()
                        .show()
                }
            }
            is UiEvent.ShowLeaveEventError ->
                fragment.showJoinLeaveError(uiEvent.errorMessage)

            UiEvent.ShowLocationPermissionExplanation -> {
                // Only the positive button goes on to requestLocationPermissionFromUser; the
                // negative one just dismisses, so no permission request is made.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.ar_event_details_manual_check_in_location_permission_title)
                    .setMessage(R.string.ar_event_details_manual_check_in_location_permission_message)
                    .setPositiveButton(
                        R.string.ar_event_details_manual_check_in_location_permission_allow
                    ) { _, _ -> fragment.requestLocationPermissionFromUser() }
                    .setNegativeButton(
                        R.string.ar_event_details_manual_check_in_location_permission_dont_allow,
                        null
                    )
                    .show()
            }

            UiEvent.ShowNoNetworkError -> {
                // The snackbar is anchored to the data binding's content view and offers no
                // action.
                Snackbar.make(
                    fragment.dataBinding.content,
                    fragment.getString(R.string.ar_events_list_no_network_alert_error),
                    Snackbar.LENGTH_LONG
                ).show()
            }

            UiEvent.ShowNoServiceError -> {
                // The retry action reruns the same refresh path as a swipe on the list.
                Snackbar.make(
                    fragment.dataBinding.content,
                    fragment.getString(R.string.ar_events_list_service_not_available_message),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(R.string.ar_retry) { fragment.onSwipeRefresh() }
                    .show()
            }

            UiEvent.ShowPermissionDeniedDontAskAgain -> {
                // Unlike the explanation dialog, the positive button here does not request the
                // permission again; it calls openAppSettings instead.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.ar_event_details_manual_check_in_location_permission_title)
                    .setMessage(R.string.ar_event_details_manual_check_in_location_permission_message_settings)
                    .setPositiveButton(
                        R.string.ar_event_details_manual_check_in_location_permission_open_settings
                    ) { _, _ -> fragment.openAppSettings() }
                    .setNegativeButton(
                        R.string.ar_event_details_manual_check_in_location_permission_not_now,
                        null
                    )
                    .show()
            }
            is UiEvent.ShowShareDialog -> {
                // The sharing intent arrives fully built from the view model and is started
                // unchanged.
                fragment.startActivity(uiEvent.eventSharingIntent)
            }
        }
    }
}
