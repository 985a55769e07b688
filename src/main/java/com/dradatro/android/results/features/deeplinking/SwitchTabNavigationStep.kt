package com.dradatro.android.results.features.deeplinking

import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.results.features.main.MainScreenContract
import com.dradatro.android.results.features.navigation.ResultsNavigationItem

/**
 * A deep link step that handles a tab switch.
 */
internal class SwitchTabNavigationStep(private val navItem: ResultsNavigationItem) : ScreenNavigationStep {
    override fun getTarget(): Class<out MainScreenContract.View>? {
        return MainScreenContract.View::class.java
    }

    /**
     * The view must be a MainScreenContract.View; a null or other value makes the cast throw.
     */
    override fun execute(view: Any?): Boolean {
        (view as MainScreenContract.View).navigateToTab(navItem)
        return true
    }
}
