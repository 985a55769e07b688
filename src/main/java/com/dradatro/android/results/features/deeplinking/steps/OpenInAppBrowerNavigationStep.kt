/*
 * Deep-link step that opens its URL in a custom tab from the Activity the engine passes in.
 */
package com.dradatro.android.results.features.deeplinking.steps

import android.app.Activity

import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper

class OpenInAppBrowerNavigationStep(private val url: String, private val openType: DeepLinkOpenType) : ScreenNavigationStep<Activity> {

    override fun execute(view: Activity): Boolean {
        // The third argument is true only for DeepLinkOpenType.Push, and every other open type
        // passes false.
        CustomTabsActivityHelper.openCustomTab(view, url, openType == DeepLinkOpenType.Push)
        return true
    }

    override val target: Class<in Activity> = Activity::class.java
}
