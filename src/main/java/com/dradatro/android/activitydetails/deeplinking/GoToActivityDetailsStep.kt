/*
 * Navigation step that opens the activity details screen for one run session, passing the source
 * label "deeplink" and the autoOpen flag.
 */
package com.dradatro.android.activitydetails.deeplinking

import android.app.Activity
import com.dradatro.android.activitydetails.RtActivityDetails
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep

class GoToActivityDetailsStep(val runSessionId: String): ScreenNavigationStep<Activity> {

    /**
     * Reports success as soon as the start call returns.
     */
    override fun execute(view: Activity): Boolean {
        RtActivityDetails.startActivityDetailsWithCommentScroll(view, runSessionId, "deeplink", autoOpen)
        return true
    }

    override val target: Class<Activity> = Activity::class.java

    val autoOpen = true
}
