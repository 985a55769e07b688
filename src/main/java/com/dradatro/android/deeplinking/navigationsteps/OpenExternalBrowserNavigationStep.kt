package com.dradatro.android.deeplinking.navigationsteps

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType

/**
 * A [ScreenNavigationStep] that opens [url] outside the app, in the browser that handles it.
 *
 * @param openType Type of opening the link
 */
class OpenExternalBrowserNavigationStep(
    val url: String,
    val openType: DeepLinkOpenType = DeepLinkOpenType.Walk
) : ScreenNavigationStep<Activity> {

    override val target: Class<Activity> = Activity::class.java

    override fun execute(view: Activity): Boolean {
        view.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return true
    }
}
