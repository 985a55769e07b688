/*
 * Decides whether the feedback send button is enabled: without network it is always off; otherwise
 * non-blank text or any rating is enough.
 */
package com.dradatro.android.feedback.feedbackform.usecase

import com.dradatro.android.ui.emojiselector.EmojiRating

object SendButtonEnabledUseCase {
    operator fun invoke(
        rating: EmojiRating?,
        text: String?,
        networkAvailable: Boolean
    ): Boolean =
        when {
            !networkAvailable -> false
            !text.isNullOrBlank() -> true
            rating != null -> true
            else -> false
        }
}
