package com.dradatro.android.feedback.feedbackform.usecase

import android.content.Context
import com.dradatro.android.feedback.feedbackform.FeedbackFormResult
import com.dradatro.android.ui.emojiselector.EmojiRating
import com.dradatro.android.zendesk.DefaultZendeskReporter

class SendZendeskInAppFeedbackUseCase(
        private val context: Context,
        private val userId: String?,
        private val uidt: String) {

    /**
     * Ratings map from 1 for VERY_SAD to 5 for VERY_HAPPY. With no rating the score is an empty
     * string, and missing text is sent as an empty comment.
     */
    suspend fun sendInAppFeedback(result: FeedbackFormResult.Success) =
        with(result.result) {
            DefaultZendeskReporter.createInAppFeedbackTicket(
                    context = context,
                    email = userId,
                    nps = when(emojiRating) {
                        EmojiRating.VERY_SAD -> "1"
                        EmojiRating.SAD -> "2"
                        EmojiRating.NEUTRAL -> "3"
                        EmojiRating.SMILE -> "4"
                        EmojiRating.VERY_HAPPY -> "5"
                        else -> ""
                    },
                    comment = textFeedback ?: "",
                    uidt = uidt,
                    contactToken = contactOptIn,
                            activityId = null
                )
        }
}
