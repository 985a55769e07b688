/*
 * A navigation step that opens connection discovery from whatever Activity the engine supplies,
 * passing "deep_link" as the second argument and always reporting success.
 */
package com.dradatro.android.followers.deeplinking.steps

import android.app.Activity
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.followers.RtFollowers

class OpenConnectionDiscoveryStep : ScreenNavigationStep<Activity> {
    override fun execute(view: Activity): Boolean {
        RtFollowers.openConnectionDiscovery(view, "deep_link")
        return true
    }

    override val target: Class<Activity>
        get() = Activity::class.java
}
