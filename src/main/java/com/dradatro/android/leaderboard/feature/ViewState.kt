/*
 * Models what the leaderboard screen shows: a page of adapter items, a loading state or an empty
 * state.
 */
package com.dradatro.android.leaderboard.feature

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.leaderboard.feature.view.AdapterItem

sealed class ViewState {

    data class Success(
        val rankItems: List<AdapterItem>,
        val animateFirstPage: Boolean
    ) : ViewState()

    /**
     * An Empty state with zero for every resource id.
     */
    object NoEmptyState: Empty(0, 0, 0)

    data class EmptyList(
        @param:StringRes override val titleResId: Int,
        @param:StringRes override val descriptionResId: Int,
        @param:StringRes override val ctaResId: Int,
        @param:DrawableRes val iconResId: Int
    ) : Empty(titleResId, descriptionResId, ctaResId)

    /**
     * Shared base of the empty states; its properties are open so that EmptyList can override them
     * with its own constructor values.
     */
    abstract class Empty(
        @param:StringRes open val titleResId: Int,
        @param:StringRes open val descriptionResId: Int,
        @param:StringRes open val ctaResId: Int,
    ): ViewState()

    object Loading: ViewState()
}
