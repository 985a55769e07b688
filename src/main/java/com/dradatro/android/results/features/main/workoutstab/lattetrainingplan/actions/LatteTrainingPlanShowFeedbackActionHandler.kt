/*
 * Turns a "trainingplans.show_feedback" action into an in-app feedback form for the given plan.
 * register() maps that type key to the action class and installs this handler in the addition
 * registry, whose factory builds a fresh handler each time. When an action arrives,
 * handleShowFeedbackAction runs inside performInDisplay and needs a FragmentActivity context. It
 * fills the form texts from string resources and runs GiveInAppFeedbackUseCase on the activity's
 * lifecycle scope.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.extensions.performInDisplay
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.results.features.inappfeedback.GiveInAppFeedbackUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.zendesk.DefaultZendeskReporter

class LatteTrainingPlanShowFeedbackActionHandler {

    companion object {
        /**
         * Both registrations are needed: the first maps the type key to the action class, and the
         * second routes actions of that class to handleShowFeedbackAction.
         */
        fun register() {
            LatteActionsRegistry.registerClass(
                LatteTrainingPlanShowFeedbackAction::class.java, "trainingplans.show_feedback"
            )
            LatteAdditionRegistry.registerAddition(LatteTrainingPlanShowFeedbackActionHandler::class.java) {
                    handleAction(LatteTrainingPlanShowFeedbackAction::class.java) { handleShowFeedbackAction(it) }
                    create { LatteTrainingPlanShowFeedbackActionHandler() }
                }
        }
    }

    /**
     * If performInDisplay yields null instead of a result, the elvis fallback reports FAILED.
     */
    suspend fun handleShowFeedbackAction(
        action: LatteTrainingPlanShowFeedbackAction,
    ): ActionHandlingResult =
        performInDisplay {
            // The feedback form needs a FragmentActivity, so other contexts fail without showing
            // anything.
            if (context !is FragmentActivity)
                return@performInDisplay ActionHandlingResult.FAILED

            val activity = context as FragmentActivity

            // The plan key becomes the feedback subject and the current user's id, as text,
            // becomes uidt; the rating starts unset.
            GiveInAppFeedbackUseCase(
                subject = action.planId,
                uidt = UserServiceLocator.getUserRepo3().id().toString(),
                formData = FormData(
                    headline = activity.getString(R.string.feedback_component_generic_header),
                    subtitle = activity.getString(R.string.feedback_component_generic_body_text),
                    initialRating = null,
                    emojiCaption = activity.getString(R.string.feedback_component_generic_emoji_caption),
                    bodyTitle = activity.getString(R.string.feedback_component_detailed_feedback_title),
                    message = activity.getString(
                        R.string.feedback_component_detailed_feedback_body,
                        activity.getString(R.string.training_app_support_url)
                    )
                ),
                zendeskReporter = DefaultZendeskReporter,
                coroutineScope = activity.lifecycleScope
            ).showFeedbackForm(activity) {}

            // SUCCESS is returned once showFeedbackForm returns; its empty trailing callback
            // ignores the outcome.
            return@performInDisplay ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED
}
