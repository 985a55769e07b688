/*
 * Builds the feedback form's texts from string resources, filling in the membership name and a
 * support link.
 */
package com.dradatro.android.creatorsclub.ui.feedback.card

import android.content.Context
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.results.lite.R

internal class MembershipFeedbackUseCase(context: Context) {
    /**
     * Keeps the application context rather than the one passed in.
     */
    private val appContext = context.applicationContext

    fun buildFormData(membershipName: String): FormData = FormData(
        headline = appContext.getString(R.string.feedback_card_title),
        subtitle = appContext.getString(R.string.feedback_card_description, membershipName),
        emojiCaption = appContext.getString(R.string.feedback_component_detail_explanation_emoji),
        bodyTitle = appContext.getString(R.string.feedback_component_detail_explanation_header),
        message = appContext.getString(
            R.string.feedback_component_detail_explanation_body,
            appContext.getString(R.string.feedback_membership_support_url),
        ),
        initialRating = null,
    )
}
