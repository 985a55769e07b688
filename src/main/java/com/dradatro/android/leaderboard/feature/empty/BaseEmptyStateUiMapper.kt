/*
 * Turns a leaderboard's row count, the user's own row and the active filters into either a
 * full-screen empty state or a smaller banner, and records which action a tap on it should
 * trigger. Subclasses decide which case applies in buildBanner and emptyState, then build the
 * result through createEmptyList or createActionBanner. Both builders write clickAction as a side
 * effect, but only when areFiltersValid() is true. When the filters are not valid, the previous
 * action stays in place, so the stored action belongs to the last state built with valid filters.
 */
package com.dradatro.android.leaderboard.feature.empty

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.leaderboard.feature.EmptyBanner
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.leaderboard.usecases.exceptions.LeaderboardError
import com.dradatro.android.results.lite.R

abstract class BaseEmptyStateUiMapper(
    val filters: FilterConfiguration,
    val userData: LeaderboardUserData
) {

    /**
     * Starts as NONE and is only overwritten by createActionBanner or createEmptyList when the
     * filters are valid, so read it after building the state that is shown.
     */
    var clickAction: EmptyStateClickAction = EmptyStateClickAction.NONE

    /**
     * Subclasses return EmptyBanner(textResId = 0) when no banner applies.
     */
    abstract fun buildBanner(listSize: Int, myListItem: ListItem?): EmptyBanner

    /**
     * Only NoConnectionException gets the connection texts and wifi icon; every other throwable
     * gets the unknown-error texts. Both ask for a retry action, but createEmptyList swaps in the
     * generic error without it when the filters are not valid.
     */
    fun fromError(error: Throwable): ViewState.EmptyList =
        when (error) {
            is LeaderboardError.NoConnectionException -> createEmptyList(
                EmptyStateClickAction.RETRY_REQUESTING_DATA,
                R.string.leaderboard_network_error,
                R.string.leaderboard_network_error_details,
                R.string.leaderboard_retry,
                R.drawable.wifi_32
            )
            else -> createEmptyList(
                EmptyStateClickAction.RETRY_REQUESTING_DATA,
                R.string.leaderboard_network_error_unknown,
                R.string.leaderboard_network_error_unknown_details,
                R.string.leaderboard_retry,
                R.drawable.face_sad_32
            )
        }

    /**
     * A plain Throwable is never a NoConnectionException, so this always yields the unknown-error
     * state and the message is never shown.
     */
    fun errorEmptyList() = fromError(Throwable("No empty state is defined for this leaderboard"))

    /**
     * The base returns false; only mappers that override it can report true.
     */
    open fun defaultInviteShown(listSize: Int, myListItem: ListItem?): Boolean = false

    /**
     * Uses 0 for both the call-to-action and the image, and NONE as the action.
     */
    fun searchErrorList() = createEmptyList(
        EmptyStateClickAction.NONE,
        R.string.leaderboard_search_error,
        R.string.leaderboard_search_error_details,
        0,
        0
    )

    fun createActionBanner(
        clickAction: EmptyStateClickAction,
        @StringRes text: Int,
        @StringRes cta: Int,
        imageUrl: String?
    ) =
        if (areFiltersValid()) {
            // Set only on this branch, so an invalid-filter banner leaves the earlier action
            // untouched.
            this.clickAction = clickAction
            EmptyBanner(textResId = text, isVisible = true, ctaResId = cta, imageUrl = imageUrl)
        } else {
            // A text resource of 0 is the same value subclasses return for "no banner".
            EmptyBanner(textResId = 0)
        }

    fun createEmptyList(
        clickAction: EmptyStateClickAction,
        @StringRes title: Int,
        @StringRes text: Int,
        @StringRes cta: Int,
        @DrawableRes image: Int
    ) =
        if (areFiltersValid()) {
            // Set before returning, so clickAction matches this state when the filters are valid.
            this.clickAction = clickAction
            ViewState.EmptyList(title, text, cta, image)
        } else {
            // The requested texts are discarded in favour of the generic error, with 0 for the
            // call-to-action and image.
            ViewState.EmptyList(
                R.string.leaderboard_generic_error,
                R.string.leaderboard_generic_error_details,
                0,
                0
            )
        }

    open fun emptyState(listSize: Int, myListItem: ListItem?): ViewState.Empty {
        // Any row hides the empty state, and zero rows fall through to the unknown-error state.
        return if (listSize >= 1) ViewState.NoEmptyState else errorEmptyList()
    }

    // Actions are only offered when every optional filter and the timeframe filter are valid for the user.
    fun areFiltersValid(): Boolean =
        filters.optionalFilters.all { it.matchesUser(userData) }
                && filters.timeframeFilter.isCurrent

    enum class EmptyStateClickAction {
        RETRY_REQUESTING_DATA, JOIN_LEADERBOARD, INVITE, TRACK_ACTIVITY, GO_BACK, CONNECTION_DISCOVERY, NONE
    }
}
