/*
 * Deep-link step that shows the feedback form. It needs a FragmentActivity for its fragment
 * manager, passes the application context separately and always reports success.
 */
package com.dradatro.android.socialfeed.deeplinking.steps

import androidx.fragment.app.FragmentActivity
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.socialfeed.RtSocialFeed

class OpenFeedbackCardStep : NavigationStep<FragmentActivity> {

    override fun execute(view: FragmentActivity): Boolean {
        RtSocialFeed.showFeedbackFormAndListenToResult(view.applicationContext, view, view.supportFragmentManager)
        return true
    }

    override val target: Class<FragmentActivity> = FragmentActivity::class.java
}
