/*
 * Lists each state the social feed screen can show: the first or a later page loading, the items
 * of a loaded page, or an error.
 */
package com.dradatro.android.socialfeed.presentation.viewmodel

import androidx.annotation.DrawableRes
import com.dradatro.android.socialfeed.items.base.SocialFeedItem

sealed class SocialFeedUiModel {

    object InitialPageIsLoading : SocialFeedUiModel()
    object NextPageIsLoading : SocialFeedUiModel()

    data class InitialPageLoaded(
        val items: List<SocialFeedItem>
    ) : SocialFeedUiModel()

    data class NextPageLoaded(
        val items: List<SocialFeedItem>
    ) : SocialFeedUiModel()

    /**
     * The icon is given as a drawable resource id, and the message may be null.
     */
    data class Error(
        @DrawableRes val iconResId: Int,
        val message: String?
    ) : SocialFeedUiModel()
}
