/*
 * Decides which empty or error screen the leaderboard view shows and what a tap on it should do.
 * Subclasses pick a case from the ranked items in `updateEmptyState`. They, `handleError` and
 * `showOptedOutState` all route through `showBanner` or `showFullscreenState`. Both of these first
 * check `isEmptyStateAllowed` and only then record `clickAction`, which is the state other code
 * reads to react to the tap. Fullscreen states are also reported to tracking, and when filters are
 * not at their defaults the fullscreen path shows a generic message instead.
 */
package com.dradatro.android.leaderboard.presenter.emptystates

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.leaderboard.LeaderboardContract
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.exceptions.NoConnectionException
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem

internal abstract class BaseEmptyStateHandler(
    val view: LeaderboardContract.View,
    val userInteractor: LeaderboardContract.UserInteractor,
    val trackingInteractor: LeaderboardTrackingInteractor,
    val filterConfiguration: FilterConfiguration
) {
    /**
     * Tells the tap handler what a shown state asks for; `NONE` marks states whose tap should do
     * nothing, such as an empty search.
     */
    enum class EmptyStateClickAction {
        RETRY_REQUESTING_DATA, JOIN_LEADERBOARD, INVITE, TRACK, GO_BACK, CONNECTION_DISCOVERY, NONE
    }

    /**
     * Set only when an allowed banner or fullscreen state is shown, so reading it before that
     * throws `UninitializedPropertyAccessException`. The generic fallback leaves the previous
     * value in place.
     */
    lateinit var clickAction: EmptyStateClickAction

    abstract fun updateEmptyState(items: List<RankItem>, relevantItem: RankItem?)

    /**
     * Every error offers a retry. A `NoConnectionException` picks the no-network text and icon,
     * and any other throwable picks the unknown-error pair, still subject to
     * `isEmptyStateAllowed`.
     */
    open fun handleError(throwable: Throwable) {
        val clickAction = EmptyStateClickAction.RETRY_REQUESTING_DATA
        if (throwable is NoConnectionException) {
            showFullscreenState(clickAction, R.string.leaderboard_network_error, R.string.leaderboard_network_error_details, R.string.leaderboard_retry, R.drawable.ic_no_wifi)
        } else {
            showFullscreenState(clickAction, R.string.leaderboard_network_error_unknown, R.string.leaderboard_network_error_unknown_details, R.string.leaderboard_retry, R.drawable.ic_ghost_neutral)
        }
    }

    /**
     * Returns true whenever the user opted out for the current leaderboard type, even if the
     * non-default filter check swaps in the generic screen. Callers can then skip their own
     * empty-state logic.
     */
    open fun showOptedOutState(): Boolean {
        if (userInteractor.hasUserOptedOutFromLeaderboard(filterConfiguration.leaderboardFilter.leaderboardType)) {
            showFullscreenState(EmptyStateClickAction.JOIN_LEADERBOARD, R.string.leaderboard_opted_out_title, R.string.leaderboard_opted_out_label, R.string.leaderboard_opted_out_action, R.drawable.ic_leaderboard)
            return true
        }
        return false
    }

    // empty states are only shown while all filters are in their default selection
    fun isEmptyStateAllowed(): Boolean {
        // Stops at the first non-default optional filter. With no optional filters, the result
        // rests on the primary filter alone.
        filterConfiguration.optionalFilters.forEach { filter ->
            if (!filter.isDefault()) {
                return false
            }
        }
        return filterConfiguration.primaryFilter.isDefaultSelection()
    }

    /**
     * True only for exactly one item whose id matches `relevantItem`. With a null `relevantItem`
     * the right side is null, so it holds only if that item's id is null too.
     */
    fun isOnlyItem(items: List<RankItem>, relevantItem: RankItem?) =
        items.size == 1 && items.first().id == relevantItem?.id

    /**
     * Unlike the fullscreen path, nothing at all is shown when filters are not default, and
     * `clickAction` is left unchanged.
     */
    fun showBanner(clickAction: EmptyStateClickAction, @StringRes title: Int, @StringRes description: Int, imageUrl: String? = null) {
        if (isEmptyStateAllowed()) {
            this.clickAction = clickAction
            view.showEmptyStateBanner(title, description, imageUrl)
        }
    }

    fun showFullscreenState(clickAction: EmptyStateClickAction, @StringRes title: Int, @StringRes description: Int, @StringRes button: Int, @DrawableRes drawable: Int) {
        if (isEmptyStateAllowed()) {
            this.clickAction = clickAction
            view.showEmptyStateFullscreen(title, description, button, drawable)
            // Tracking fires only for a real empty state, never for the generic fallback below.
            trackingInteractor.trackEmptyState()
        } else {
            // The fallback passes 0 as the button and neither sets `clickAction` nor tracks.
            view.showEmptyStateFullscreen(R.string.leaderboard_generic_error, R.string.leaderboard_generic_error_details, 0, R.drawable.ic_groups)
        }
    }

    /**
     * Needs search enabled and a query of at least two characters. For example, query "a" with no
     * items gives false, while "ab" with no items gives true.
     */
    fun isSearchEmpty(items: List<RankItem>) =
        (filterConfiguration.searchFilter.isEnabled && filterConfiguration.searchFilter.query.length >= 2) && items.isEmpty()

    fun isNullItem(relevantItem: RankItem?) = relevantItem == null
}
