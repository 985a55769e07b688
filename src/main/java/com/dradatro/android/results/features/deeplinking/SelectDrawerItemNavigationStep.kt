/*
 * A deep-link navigation step that, on MainActivity, selects the drawer item at the given index
 * half a second after it runs.
 */
package com.dradatro.android.results.features.deeplinking

import android.os.Handler

import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.results.mainscreen.MainActivity

open class SelectDrawerItemNavigationStep(private val drawerItemIndex: Int) : ScreenNavigationStep<MainActivity> {

    override val target: Class<MainActivity> = MainActivity::class.java

    override fun execute(activity: MainActivity): Boolean {
        Handler().postDelayed({ activity.selectDrawerItem(drawerItemIndex) }, 500L)

        // True is returned at once, before the delayed selection has happened, so the result
        // cannot reflect whether the selection worked.
        return true
    }
}
