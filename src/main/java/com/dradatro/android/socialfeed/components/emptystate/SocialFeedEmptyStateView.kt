/*
 * Fills the shared empty-state widget for a social feed that has no posts. It sets the groups
 * icon, the no-posts title, message and button text, and makes the call-to-action button visible.
 */
package com.dradatro.android.socialfeed.components.emptystate

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

public class SocialFeedEmptyStateView(context: Context, attrs: AttributeSet?) : RtEmptyStateView(context, attrs, 0) {
    /**
     * Created once for each view from the view's own context. The button handler below reads it,
     * so it must exist before the listener can fire.
     */
    val configDelegate = SocialFeedConfigDelegate(context)

    init {
        iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_groups)
        title = context.resources.getString(R.string.social_feed_empty_state_no_posts_title)
        mainMessage = context.resources.getString(R.string.social_feed_empty_state_no_posts_message)
        ctaButtonText = context.resources.getString(R.string.social_feed_empty_state_no_posts_cta)
        setCtaButtonVisibility(true)
        setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
            override fun onCtaButtonClicked() {
                // The tap does nothing more than clear the config cache through the delegate,
                // passing the construction context.
                configDelegate.config.clearCache(context)
            }
        })
    }
}
