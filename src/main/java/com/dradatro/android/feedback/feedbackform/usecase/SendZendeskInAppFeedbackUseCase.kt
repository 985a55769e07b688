/*
 * Turns a successful feedback form result into an in-app feedback ticket through the Zendesk
 * reporter. The constructor fixes the context, user id and uidt, and sendInAppFeedback reads the
 * rating, text and contact opt-in from the result and forwards them together in one call.
 */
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
     * Ratings map from 1 for FRUSTRATED to 5 for EXCITED. With no rating the score is an empty
     * string, and missing text is sent as an empty comment.
     */
    suspend fun sendInAppFeedback(result: FeedbackFormResult.Success) =
        with(result.result) {
            // The with block yields this call's value, so the reporter's return value becomes the
            // function's result.
            DefaultZendeskReporter.createInAppFeedbackTicket(
                    context = context,
                    subjectTitle = userId.orEmpty(),
                    userRating = when(emojiRating) {
                        EmojiRating.FRUSTRATED -> "1"
                        EmojiRating.SAD -> "2"
                        EmojiRating.NEUTRAL -> "3"
                        EmojiRating.HAPPY -> "4"
                        EmojiRating.EXCITED -> "5"
                        else -> ""
                    },
                    feedback = textFeedback ?: "",
                    uidt = uidt,
                    approvalForCommunication = contactOptIn,
                            trainingPlanId = null
                )
        }
}
