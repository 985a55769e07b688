/*
 * Sends one analytics event for a text-only message post: the tracker keeps the application
 * context and the shared common tracker, and trackMessagePost builds a parameter map and hands it
 * to that tracker.
 */
package com.dradatro.android.socialfeed.features.messagepost.tracking

import android.content.Context
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostActivity
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class ComposeMessagePostTracker(context: ComposeMessagePostActivity) {

    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    /**
     * Only the application context is kept, so the activity given to the constructor is not
     * stored.
     */
    internal val context: Context = context.applicationContext

    fun trackMessagePost(characterCount: Int, eventName: String, postId: String) {
        val postParamsMap =
            hashMapOf(
                "ui_source" to "social_feed",
                "ui_post_type" to "status-post",
                "ui_post_id" to postId,
                "ui_number_of_pics" to 0.toString(),
                "ui_character_count" to characterCount.toString()
            )

        commonTracker.trackEvent(context, eventName, "social_feed", postParamsMap)
    }
}
