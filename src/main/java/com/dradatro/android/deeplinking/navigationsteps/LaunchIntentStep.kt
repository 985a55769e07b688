package com.dradatro.android.deeplinking.navigationsteps

import android.app.Activity
import android.content.Intent
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType

/**
 * A [NavigationStep] to start an activity with the provided intent.
 * Warning: The intent is not copied, so changes to the intent object
 * after instantiating the [LaunchIntentStep] will change this step as well
 * to be the new intent.
 *
 * @param openType Type of opening the [intent]
 */
open class LaunchIntentStep(
        val intent: Intent,
        val openType: DeepLinkOpenType = DeepLinkOpenType.Walk
) : ScreenNavigationStep<Activity> {

    override val target: Class<Activity> = Activity::class.java

    override fun execute(activity: Activity): Boolean {
        // putExtra changes the shared intent itself, so the open type stays written into that
        // object after every execution.
        activity.startActivity(
                intent.putExtra("EXTRA_DEEP_LINK_OPEN_TYPE", openType.name)
        )
        // Always reports success. Failures from startActivity are thrown, not returned.
        return true
    }
}
