/*
 * Fills the shared empty-state widget for a social-feed load error. It sets a crossed-out cloud
 * icon, a generic title, a network message and a visible try-again button.
 */
package com.dradatro.android.socialfeed.components.errorstate

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

public class SocialFeedErrorStateView(context: Context, attrs: AttributeSet?) : RtEmptyStateView(context, attrs, 0) {
    init {
        iconDrawable = ContextCompat.getDrawable(context, R.drawable.cloud_crossed_out_64)
        title = context.resources.getString(R.string.social_feed_error_generic)
        mainMessage = context.resources.getString(R.string.social_feed_error_network_message)
        ctaButtonText = context.resources.getString(R.string.social_feed_error_try_again_cta)
        // The button is made visible, but no click listener is set here. A caller must attach one
        // for the button to do anything.
        setCtaButtonVisibility(true)
    }
}
