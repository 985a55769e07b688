/*
 * Deep-link step that opens the share details screen for one post from any Activity. It tags the
 * source as "deeplink" and always reports success.
 */
package com.dradatro.android.socialfeed.deeplinking.steps

import android.app.Activity
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.socialfeed.RtSocialFeed

class OpenFeedShareDetailsStep(private val postId: String) : ScreenNavigationStep<Activity> {

    override fun execute(view: Activity): Boolean {
        RtSocialFeed.startFeedShareActivity(view, postId, "deeplink")
        return true
    }

    override val target: Class<Activity> = Activity::class.java
}
