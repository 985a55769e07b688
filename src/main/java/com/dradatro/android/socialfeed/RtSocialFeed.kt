/*
 * Holds static entry points, callable from Java, that open the feed-share screen for a post and
 * show a social-feed feedback form. The share path puts the post id and UI source into an Intent
 * as string extras and starts the activity from the given context. The feedback path first
 * registers a result listener on the fragment manager and then shows the form. A successful form
 * result launches a coroutine that looks up the user id and sends the feedback tagged
 * "social-feed".
 */
package com.dradatro.android.socialfeed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.feedback.feedbackform.FeedbackFormResult
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.feedback.feedbackform.RtFeedbackForm
import com.dradatro.android.feedback.feedbackform.usecase.SendZendeskInAppFeedbackUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.feeditems.feedshare.details.FeedShareActivity
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.launch

public object RtSocialFeed {

    @JvmStatic
    public fun startFeedShareActivity(context: Context, postId: String, uiSource: String) {
        val intent = Intent(context, FeedShareActivity::class.java).apply {
            putExtra("ARG_UI_SOURCE", uiSource)
            putExtra("ARG_EXTRAS_POST_ID", postId)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    public fun showFeedbackFormAndListenToResult(context: Context, lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager) {
        // The listener is registered before the form is shown. Only a Success result leads to
        // sending; any other result is ignored.
        RtFeedbackForm.setResultListener(fragmentManager, lifecycleOwner) { formResult ->
            if (formResult is FeedbackFormResult.Success) {
                // Sending runs in the lifecycle owner's scope, so it is cancelled if that owner is
                // destroyed before the coroutine finishes.
                lifecycleOwner.lifecycleScope.launch {
                    val userId = UserServiceLocator.getUserRepo3().userId.invoke()
                    val sendZendeskInAppFeedbackUseCase = SendZendeskInAppFeedbackUseCase(
                        context,
                        userId.toString(),
                        "social-feed"
                    )
                    // The whole form result is passed on. The use case only adds the context, the
                    // user id as text and the fixed source tag.
                    sendZendeskInAppFeedbackUseCase.sendInAppFeedback(formResult)
                }
            }
        }

        RtFeedbackForm.show(
            fragmentManager,
            FormData(
                context.getString(R.string.social_feed_feedback_title),
                context.getString(R.string.social_feed_feedback_message),
                null,
                context.getString(R.string.social_feed_feedback_experience_cta),
                context.getString(R.string.social_feed_feedback_form_title),
                context.getString(R.string.social_feed_feedback_form_body)
            )
        )
    }
}
