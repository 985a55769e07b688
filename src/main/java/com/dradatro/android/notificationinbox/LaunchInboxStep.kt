/*
 * Navigation step that starts the inbox activity for a result, and is always constructed with the
 * Walk open type.
 */
package com.dradatro.android.notificationinbox

import android.app.Activity
import android.content.Intent
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep

internal class LaunchInboxStep(
    intent: Intent
) : LaunchIntentStep(intent, DeepLinkOpenType.Walk) {


    override fun execute(activity: Activity): Boolean {
        // Passes the step's open type to the activity by name before starting it.
        intent.putExtra("EXTRA_DEEP_LINK_OPEN_TYPE", openType.name)
        activity.startActivityForResult(intent, 1000101)
        return true
    }
}
