/*
 * A deep-link step that switches the main screen to the tab passed to the constructor.
 */
package com.dradatro.android.results.features.deeplinking

import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.results.features.main.MainScreenContract
import com.dradatro.android.results.features.navigation.ResultsNavigationItem

/**
 * A deep link step that handles a tab switch.
 */
internal class SwitchTabNavigationStep(private val navItem: ResultsNavigationItem) :
    ScreenNavigationStep<MainScreenContract.View> {

    override val target: Class<MainScreenContract.View> = MainScreenContract.View::class.java

    override fun execute(view: MainScreenContract.View): Boolean {
        view.navigateToTab(navItem)
        // Always reports success and never checks the outcome of navigateToTab.
        return true
    }
}
