/*
 * Hosts the social feed tab's inline in-app message inside a frame that stays hidden until the
 * message's listener says to show it. The constructor inflates the layout and looks up the message
 * view, throwing if it is absent. It then wraps the view in a binding and passes loadMessage a
 * listener whose show and hide callbacks toggle the root's visibility.
 */
package com.dradatro.android.socialfeed.components.iliam

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.crm.views.InAppMessageListenerProxy
import com.dradatro.android.crm.views.InlineInAppMessageView
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedIliamBinding

class SocialFeedILIAMView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_social_feed_iliam, this)
        val iliamView = ViewBindings.findChildViewById<InlineInAppMessageView>(this, R.id.iliamView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iliamView))
        val binding = ViewSocialFeedIliamBinding(this, iliamView)
        // Starts gone so the frame takes no space until the listener calls show.
        visibility = View.GONE
        binding.iliamView.loadMessage("social_feed_tab", object : InAppMessageListenerProxy {
            override fun hide() {
                binding.root.visibility = View.GONE
            }

            override fun show() {
                binding.root.visibility = View.VISIBLE
            }
        })
    }
}
