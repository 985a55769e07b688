/*
 * Starts activityClass from the activity the step runs on. The open type's name is passed in the
 * intent extra EXTRA_DEEP_LINK_OPEN_TYPE, and the optional extras bundle is added after it.
 */
package com.dradatro.android.deeplinking.navigationsteps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType

/**
 * A [NavigationStep] to start an activity with the provided extras
 *
 * @param openType Type of opening the [activityClass]
 */
open class LaunchActivityStep<T : Activity>(
        val activityClass: Class<T>?,
        val extras: Bundle? = null,
        val openType: DeepLinkOpenType = DeepLinkOpenType.Walk
) : ScreenNavigationStep<Activity> {

    override val target: Class<Activity> = Activity::class.java

    override fun execute(activity: Activity): Boolean {
        activity.startActivity(Intent(activity, activityClass)
                        .putExtra("EXTRA_DEEP_LINK_OPEN_TYPE", openType.name).apply {
                    // Because putExtras runs after putExtra, a bundle that holds
                    // EXTRA_DEEP_LINK_OPEN_TYPE replaces the open type value.
                    this@LaunchActivityStep.extras?.let { putExtras(it) }
                }
        )
        // The result is true whenever startActivity returns without throwing.
        return true
    }
}
