/*
 * Navigation step that opens a social profile from any Activity, using the given user id, or the
 * guid from the user repository when none was passed. It launches with the stored Context rather
 * than the Activity it is given, uses the "deeplink" source and always returns true.
 */
package com.dradatro.android.userprofile.deeplinking.steps

import android.app.Activity
import android.content.Context
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile

class VisitProfileStep(
    private val context: Context,
    private val userId: String? = null
) : ScreenNavigationStep<Activity> {
    override val target = Activity::class.java

    override fun execute(view: Activity): Boolean {
        if (userId != null) {
            RtUserProfile.openSocialProfile(context, userId, "deeplink")
        } else {
            // No user given: open the profile of the logged-in user
            RtUserProfile.openSocialProfile(
                context,
                UserServiceLocator.getUserRepo3().guid(),
                "deeplink"
            )
        }

        return true
    }
}
