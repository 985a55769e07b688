/*
 * Renders each CommunityEventDetailsViewState onto the event-details fragment's views. Loading
 * leaves only the spinner showing. Success rebuilds the data-binding model, replaces the
 * participant child fragments, sets the header image, refresh indicator, buttons and leave
 * progress, and may schedule the save-to-calendar sheet. Error hides the header and shows an empty
 * state chosen by error type. The collector itself keeps no state; what it changes lives on the
 * fragment, including the participant fragment references that RefreshParticipantsView in the
 * event collector reads later.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.adidascommunity.detail.EventImage
import com.dradatro.android.adidascommunity.detail.viewmodel.ButtonState
import com.dradatro.android.adidascommunity.detail.viewmodel.CommunityEventDetailsViewState
import com.dradatro.android.adidascommunity.detail.viewmodel.ErrorType
import com.dradatro.android.adidascommunity.participants.base.compact.view.CommunityParticipantsFragment
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CollectViewStateCollector(
    private val fragment: CommunityEventDetailsFragment,
) : FlowCollector<CommunityEventDetailsViewState> {
    override suspend fun emit(value: CommunityEventDetailsViewState) {
        when (val state = value) {
            // Empty state, header image and details content stay hidden until a Success or Error
            // arrives.
            CommunityEventDetailsViewState.Loading -> {
                fragment.showLoadingSpinner(true)
                fragment.viewBinding.emptyState.visibility = View.GONE
                fragment.viewBinding.headerImage.visibility = View.GONE
                fragment.embeddingActivity.supportActionBar?.q(false)
                fragment.viewBinding.eventDetailsContent.content.visibility = View.GONE
            }

            is CommunityEventDetailsViewState.Success -> {
                // Both spinners are cleared first; the pull-to-refresh indicator is switched back
                // on further down only if the state asks for it.
                fragment.showLoadingSpinner(false)
                fragment.viewBinding.swipeRefreshLayout.isRefreshing = false
                fragment.viewBinding.emptyState.visibility = View.GONE
                fragment.viewBinding.eventDetailsContent.content.visibility = View.VISIBLE
                fragment.embeddingActivity.supportActionBar?.q(true)
                fragment.activity?.invalidateOptionsMenu()

                with(fragment.dataBinding) {
                    // A new binding model is built on every Success, replacing the previous one
                    // and any values set on it. Its Observable fields can later be changed in
                    // place without a rebuild. The two join-button flags come from
                    // joinButton.state: one is true only for LOADING, the other only for ENABLED.
                    viewModel = CommunityEventDetailsFragment.AREventViewModel(
                        state.title,
                        state.dayOfMonth,
                        state.monthAbbrev,
                        state.dateText,
                        state.timeText,
                        state.locationCardState.text,
                        state.locationCardState.clickable,
                        state.eventType,
                        state.targetCardState.text,
                        state.targetCardState.visible,
                        state.description,
                        joinEventNotAllowed = ObservableBoolean(!state.joinEventAllowed),
                        state.joinButton.text,
                        state.joinButton.state == ButtonState.LOADING,
                        state.joinButton.state == ButtonState.ENABLED,
                        restrictionText = ObservableField(state.restrictionText.text),
                        state.restrictionText.visible,
                        checkInButtonVisible = ObservableBoolean(state.checkInButton.isVisible),
                        state.checkInInfoText.text,
                        state.checkInInfoText.visible,
                        isCheckedIn = ObservableBoolean(state.isCheckedIn),
                        changeMakerSectionVisible = ObservableBoolean(state.changeMakerSectionVisible),
                        isVirtual = ObservableBoolean(state.isVirtual),
                        joinButtonVisible = state.joinButton.isVisible,
                        eventJoinedVisible = state.eventJoinedCardState.visible,
                        eventJoinedClickable = state.eventJoinedCardState.clickable,
                        leaveCtaVisible = state.eventJoinedCardState.leaveCtaVisible,
                        eventDetailsDividerDateVisible = state.eventDetailsDividerDateVisible,
                        iconEventJoinedVisible = state.iconEventJoinedVisible
                    )
                }

                fragment.dataBinding.viewModel?.joinEventNotAllowed?.set(
                    !state.joinEventAllowed
                )

                // Every Success with this flag creates a fresh crew list. The event goes in as a
                // Parcelable under arg_event with the crew flag true. The new fragment is stored
                // on the fragment for later join updates, then put into the
                // crewParticipantsFragment container through a transaction on the parent fragment
                // manager.
                if (state.crewParticipantsListVisible) {
                    val crewParticipantsFragment = CommunityParticipantsFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("arg_event", state.event)
                            putBoolean("arg_is_crew_participants", true)
                        }
                    }
                    fragment.crewParticipantsFragment = crewParticipantsFragment
                    val transaction = fragment.parentFragmentManager.d()
                    transaction.l(R.id.crewParticipantsFragment, crewParticipantsFragment, null)
                    transaction.e()
                }

                // Same as the crew list, but the crew flag is false and the target is the
                // participantsFragment container.
                if (state.participantsListVisible) {
                    val participantsFragment = CommunityParticipantsFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("arg_event", state.event)
                            putBoolean("arg_is_crew_participants", false)
                        }
                    }
                    fragment.participantsFragment = participantsFragment
                    val transaction = fragment.parentFragmentManager.d()
                    transaction.l(R.id.participantsFragment, participantsFragment, null)
                    transaction.e()
                }

                fragment.viewBinding.headerImage.visibility = View.VISIBLE
                when (val headerImage = state.headerImage) {
                    is EventImage.Custom -> {
                        // Loads the remote image, with the fallback resource used if loading
                        // fails. Skipped while the fragment has no context.
                        fragment.context?.let {
                            val imageBuilder = ImageBuilder.create(it).apply {
                                url = headerImage.imageUrl
                                errorResId = headerImage.fallbackResourceId
                            }
                            RtImageLoader.loadImageChecked(imageBuilder)
                                .into(fragment.viewBinding.headerImage)
                        }
                    }

                    is EventImage.Default -> {
                        // When requestCode is 0, the check below passes for any resource id, so
                        // the header is always drawn.
                        @DrawableRes val headerImageResId = headerImage.resourceId
                        // Skip when the same default image is already shown
                        if (fragment.requestCode == 0 || fragment.requestCode != headerImageResId) {
                            fragment.context?.let {
                                // Layer order matters: the theme's primary colour sits beneath the
                                // drawable, so any transparent part of the image shows that
                                // colour. A missing drawable leaves a null second layer.
                                val layers: Array<Drawable?> = arrayOf(
                                    ColorDrawable(
                                        ThemeUtil.getColor(
                                            com.bumptech.glide.R.attr.colorPrimary,
                                            it
                                        )
                                    ),
                                    ContextCompat.getDrawable(it, headerImageResId)
                                )
                                // The crossfade is posted to the header view's message queue, so
                                // it runs after the current pass, once the view has been made
                                // visible above.
                                fragment.viewBinding.headerImage.post {
                                    fragment.crossfadeHeaderImage(
                                        layers,
                                        headerImageResId
                                    )
                                }
                            }
                        }
                    }
                }

                // isRefreshing was forced to false above, so this toggle ends with it equal to
                // pullToRefreshSpinnerVisible. For example, false against true differs, and the
                // toggle sets it to true.
                if (fragment.viewBinding.swipeRefreshLayout.isRefreshing != state.pullToRefreshSpinnerVisible) {
                    fragment.viewBinding.swipeRefreshLayout.isRefreshing =
                        !fragment.viewBinding.swipeRefreshLayout.isRefreshing
                }

                // Each button takes its look from its own ButtonState through the same shared
                // helper.
                CommunityEventDetailsFragment.applyButtonState(
                    fragment.viewBinding.eventDetailsContent.buttonJoin,
                    state.joinButton.state
                )
                CommunityEventDetailsFragment.applyButtonState(
                    fragment.viewBinding.eventDetailsContent.buttonCheckIn,
                    state.checkInButton.state
                )

                // The tint flag is always the inverse of the progress visibility: false while the
                // leave progress is shown, true while it is hidden.
                if (state.leaveProgressViewVisible) {
                    fragment.updateTextAndIconTint(false)
                    fragment.viewBinding.eventDetailsContent.leaveProgress.visibility = View.VISIBLE
                } else {
                    fragment.updateTextAndIconTint(true)
                    fragment.viewBinding.eventDetailsContent.leaveProgress.visibility = View.GONE
                }

                fragment.viewBinding.eventDetailsContent.eventJoinedRemainingDays.text =
                    state.eventJoinedCardState.remainingDaysBeforeEvent

                // The calendar sheet is scheduled only when the state asks for it and the fragment
                // is currently visible. Otherwise this emission shows nothing, and nothing is kept
                // to show later.
                if (state.addToCalendarPromptState.visible) {
                    val addToCalendarPromptState = state.addToCalendarPromptState
                    val showSheetWithMinimalDelay = addToCalendarPromptState.withDelay
                    val deepLinkToEvent = state.deepLinkToEvent
                    val event = state.event
                    val confirmCalendarAction = ConfirmCalendarAction(fragment)
                    val cancelCalendarAction = CancelCalendarAction(fragment)
                    if (fragment.isVisible) {
                        // A state with withDelay waits 500 ms before showing the sheet; otherwise
                        // it waits 0 ms.
                        val delay =
                            if (showSheetWithMinimalDelay) 500L else 0L
                        // Running in the fragment's lifecycleScope cancels the wait and the dialog
                        // if that lifecycle is destroyed first.
                        fragment.lifecycleScope.launch {
                            fragment.showSaveToCalendarDialog(
                                delay,
                                fragment,
                                event,
                                deepLinkToEvent,
                                confirmCalendarAction,
                                cancelCalendarAction
                            )
                        }
                    }
                }
            }

            is CommunityEventDetailsViewState.Error -> {
                // The loading spinner and details content are not touched here; only the header is
                // hidden before the empty state is shown.
                fragment.viewBinding.headerImage.visibility = View.GONE
                fragment.embeddingActivity.supportActionBar?.q(true)
                // Each error type picks its own message and drawable, and only OTHER passes true
                // as the last argument.
                when (state.type) {
                    ErrorType.NO_INTERNET ->
                        CommunityEventDetailsFragment.showEmptyState(
                            fragment,
                            R.string.ar_no_internet_empty_state,
                            R.drawable.wifi_crossed_out_64,
                            false
                        )

                    ErrorType.EVENT_DELETED ->
                        CommunityEventDetailsFragment.showEmptyState(
                            fragment,
                            R.string.ar_event_deleted_empty_state,
                            R.drawable.calendar_crossed_out_64,
                            false
                        )

                    ErrorType.OTHER ->
                        CommunityEventDetailsFragment.showEmptyState(
                            fragment,
                            R.string.ar_events_list_service_not_available_message,
                            R.drawable.cloud_crossed_out_64,
                            true
                        )
                }
            }
        }
    }

}
