/*
 * Wraps an ActivityDetailsActivity and exposes it to callers only through its Context type.
 */
package com.dradatro.android.feedback.feedbackform.usecase

import android.content.Context
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity

class InAppFeedbackGetFormDataUseCase(
    context: ActivityDetailsActivity
) {
    val context: Context = context
}
