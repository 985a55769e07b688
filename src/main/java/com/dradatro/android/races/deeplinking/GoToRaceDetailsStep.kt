/*
 * Deep-link step that starts the race details screen for one race slug from whatever Activity is
 * current.
 */
package com.dradatro.android.races.deeplinking

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.races.RtRaces

class GoToRaceDetailsStep(val raceSlug: String) : ScreenNavigationStep<Activity> {
    override fun execute(view: Activity): Boolean {
        // FragmentActivity hosts start it for a result with request code 9005, and other
        // activities use a plain start.
        if (view is FragmentActivity) {
            view.startActivityForResult(RtRaces.createDeepLinkIntent(view, raceSlug), 9005)
        } else {
            view.startActivity(RtRaces.createDeepLinkIntent(view, raceSlug))
        }
        return true
    }

    override val target: Class<Activity> = Activity::class.java
}
