/*
 * Shows a feedback form dialog and waits for the first result it emits on a shared result flow. If
 * the form was submitted, it files an in-app feedback ticket through the reporter, using the
 * subject and uidt given at construction. handleFeedbackFormResult turns that result into a
 * Boolean that decides whether the success callback runs. The ticket is sent in this class's own
 * scope, not in the activity's lifecycle scope.
 */
package com.dradatro.android.results.features.inappfeedback

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.feedback.feedbackform.FeedbackFormResult
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.feedback.feedbackform.RtFeedbackForm
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.zendesk.DefaultZendeskReporter
import com.dradatro.android.zendesk.ZendeskReporter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GiveInAppFeedbackUseCase(
    private val subject: String,
    private val uidt: String,
    private val formData: FormData,
    zendeskReporter: DefaultZendeskReporter,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
) {
    /**
     * The concrete reporter is kept under the ZendeskReporter interface type, so calls in this
     * class go through that interface.
     */
    private val zendeskReporter: ZendeskReporter = zendeskReporter

    fun showFeedbackForm(
        activity: FragmentActivity,
        onSuccessCallback: () -> Unit,
    ) {
        val supportFragmentManager = activity.supportFragmentManager
        val fragment = RtFeedbackForm().apply {
            arguments = Bundle().apply { putParcelable("form_data", formData) }
        }

        fragment.show(supportFragmentManager, RtFeedbackForm::class.java.name)
        // The result is awaited in a coroutine started with RtDispatchers.io, so onSuccessCallback
        // is invoked from that context.
        activity.lifecycleScope.launch(RtDispatchers.io) {
            RtFeedbackForm.resultFlow.first { result ->
                if (handleFeedbackFormResult(activity, result)) {
                    onSuccessCallback()
                }
                // Returning true for every element makes first() stop after one result, so each
                // call handles exactly one submit or cancel.
                true
            }
        }
    }

    // Resumes with true once the ticket is being sent, with false if the form was cancelled.
    private suspend fun handleFeedbackFormResult(
        activity: FragmentActivity,
        result: FeedbackFormResult,
    ): Boolean = suspendCoroutine { continuation ->
        if (result is FeedbackFormResult.Success) {
            // SupervisorJob keeps a failing ticket launch from cancelling other launches in this
            // scope.
            coroutineScope.launch {
                // A 1-based grade from the emoji rating's ordinal, e.g. ordinal 0 gives "1". No
                // rating gives "".
                val emojiGrade = result.result.emojiRating?.let { (it.ordinal + 1).toString() } ?: ""

                zendeskReporter.createInAppFeedbackTicket(
                    activity,
                    subject,
                    emojiGrade,
                    result.result.textFeedback ?: "",
                    uidt,
                    result.result.contactOptIn,
                )
            }
            // This resumes without waiting for the launched ticket call, so success is reported
            // while sending may still be in progress.
            continuation.resume(true)
        } else if (result == FeedbackFormResult.Cancel) {
            continuation.resume(false)
        }
    }
}
