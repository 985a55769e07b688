package com.dradatro.android.results.features.deeplinking.steps

import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.results.features.main.MainScreenContract
import com.dradatro.android.results.features.navigation.ResultsNavigationItem

class SwitchTabNavigationStep(
    val navItem: ResultsNavigationItem
) : ScreenNavigationStep<MainScreenContract.View> {

    override fun getTarget(): Class<MainScreenContract.View> = MainScreenContract.View::class.java

    /**
     * Tab switching is left to the main screen view, and this step always reports success.
     */
    override fun execute(view: MainScreenContract.View): Boolean {
        view.navigateToTab(navItem)
        return true
    }
}
