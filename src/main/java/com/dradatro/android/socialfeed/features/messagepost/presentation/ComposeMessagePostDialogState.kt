/*
 * Resource ids for the close-confirmation dialog. The defaults give the confirmation message as
 * the title, no body, and cancel and confirm labels for the buttons.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation

import com.dradatro.android.results.lite.R

data class ComposeMessagePostDialogState(
    val titleTextId: Int = R.string.social_feed_status_post_composer_close_confirmation_message,
    val bodyTextId: Int? = null,
    val negativeButtonTextId: Int = R.string.social_feed_status_post_composer_close_confirmation_cancel_button_title,
    val positiveButtonTextId: Int = R.string.social_feed_status_post_composer_close_confirmation_confirm_button_title
)
