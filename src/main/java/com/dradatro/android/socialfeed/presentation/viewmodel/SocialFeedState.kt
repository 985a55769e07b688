/*
 * Models what the feed screen shows: loading, refreshing, success with an item count, or one of
 * two errors. Each Error subclass fixes its title, message and icon in the constructor, so a
 * screen can render any error from those three fields alone.
 */
package com.dradatro.android.socialfeed.presentation.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R

internal sealed class SocialFeedState {
    object Loading : SocialFeedState()
    object Refreshing : SocialFeedState()
    /**
     * Carries the number of items in the refreshed feed.
     */
    class Success(val itemCount: Int) : SocialFeedState()
    /**
     * The annotations let lint check that each argument is a string or drawable resource id.
     */
    sealed class Error(@StringRes val titleResId: Int, @StringRes val messageResId: Int, @DrawableRes val iconResId: Int) : SocialFeedState() {
        /**
         * NoConnection pairs a crossed-out wifi icon with the no-internet texts, and OtherError
         * pairs a crossed-out cloud with the generic texts.
         */
        object NoConnection : Error(
                titleResId = R.string.social_feed_error_no_internet_title,
                messageResId = R.string.social_feed_error_no_connection,
                iconResId = R.drawable.wifi_crossed_out_64
        )

        object OtherError : Error(
                titleResId = R.string.social_feed_error_generic,
                messageResId = R.string.social_feed_error_network_message,
                iconResId = R.drawable.cloud_crossed_out_64
        )
    }
}
