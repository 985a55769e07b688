/*
 * Navigation step that, on any Activity, opens the privacy selection screen with the "deeplink"
 * source and always reports success.
 */
package com.dradatro.android.userprofile.deeplinking.steps

import android.app.Activity
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.userprofile.RtUserProfile

class VisitProfilePrivacySettingsStep : ScreenNavigationStep<Activity> {
    override val target = Activity::class.java

    override fun execute(view: Activity): Boolean {
        RtUserProfile.openPrivacySelection(view, "deeplink")

        return true
    }
}
