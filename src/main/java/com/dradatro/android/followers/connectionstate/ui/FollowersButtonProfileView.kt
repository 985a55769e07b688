/*
 * A frame layout that inflates the followers profile buttons layout into itself and builds its
 * view binding by hand. It also holds three menu item slots, each null until set.
 */
package com.dradatro.android.followers.connectionstate.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.viewbinding.ViewBindings
import com.dradatro.android.followers.databinding.ViewFollowersButtonsProfileBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareFrameLayout

class FollowersButtonProfileView(context: Context) :
    LifecycleAwareFrameLayout(context,
        null,
        0) {

    internal val binding: ViewFollowersButtonsProfileBinding =
        LayoutInflater.from(context).inflate(R.layout.view_followers_buttons_profile, this).run {
            // Throws a NullPointerException naming the resource if the inflated layout lacks this
            // child, instead of building a binding without it.
            val connectionStateUi =
                ViewBindings.findChildViewById<SocialConnectionStateUi>(this, R.id.connectionStateUi)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(resources.getResourceName(R.id.connectionStateUi))
                    )
            ViewFollowersButtonsProfileBinding(this@FollowersButtonProfileView,
                connectionStateUi)
        }

    var primaryMenuItem: MenuItem? = null
    var secondaryMenuItem: MenuItem? = null
    var tertiaryMenuItem: MenuItem? = null

    init {
        // Lets child views draw outside this layout's bounds.
        clipChildren = false
    }

}
