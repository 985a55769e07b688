/*
 * Sends in-app feedback to Zendesk Support as a new request, and sets up the SDK with an anonymous
 * identity. init must run first: it configures Zendesk from ZendeskConfigProvider's string
 * resources and only then initializes Support on top of it. If Support's provider or request
 * provider is null, a ticket call does nothing. A ticket call builds an InAppFeedbackRequest on
 * the IO dispatcher and hands it over with a callback. Failures become an APM event; successes are
 * ignored.
 */
package com.dradatro.android.zendesk

import android.app.Application
import android.content.Context
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.zendesk.config.ZendeskConfigProvider
import com.zendesk.logger.Logger
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.Request
import zendesk.support.Support

object DefaultZendeskReporter : ZendeskReporter {

    private const val TAG = "ZendeskReporter"

    override suspend fun createInAppFeedbackTicket(
        context: Context,
        subjectTitle: String,
        userRating: String,
        feedback: String,
        uidt: String,
        approvalForCommunication: Boolean,
        trainingPlanId: String?
    ) {
        // The request is built off the main thread because its constructor reads package info and
        // resources. The outcome comes only through the callback, not through this function's
        // return.
        withContext(Dispatchers.IO) {
            Support.INSTANCE.provider()?.requestProvider()?.createRequest(
                InAppFeedbackRequest(
                    context,
                    subjectTitle,
                    userRating,
                    feedback,
                    uidt,
                    approvalForCommunication,
                    trainingPlanId
                ),
                object : ZendeskCallback<Request>() {
                    override fun onSuccess(t: Request?) {
                    }

                    override fun onError(errorResponse: ErrorResponse?) {
                        // A missing response or body is logged as an empty reason, so the event
                        // always carries both descriptions.
                        val reason = if (errorResponse?.responseBody != null) {
                            errorResponse.responseBody
                        } else {
                            ""
                        }
                        APMUtils.logEventWithDescriptions(
                            "creating_zendesk_feedback_ticket_failed",
                            null,
                            EventDescription("feedback_subject", subjectTitle),
                            EventDescription("feedback_error_reason", reason)
                        )
                    }
                }
            )
        }
    }

    fun init(application: Application) {
        Logger.setLoggable(false)
        ZendeskConfigProvider.get(application).apply {
            Zendesk.INSTANCE.init(application, application.getString(zendeskUrl), application.getString(applicationId), application.getString(oauthClientId))
            Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
            Support.INSTANCE.init(Zendesk.INSTANCE)
        }
    }
}
