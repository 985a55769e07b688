/*
 * A deep-link step that switches the main screen's view to the tab given by navigationItem and
 * always reports success.
 */
package com.dradatro.android.results.features.deeplinking.steps

import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.results.features.main.MainScreenContract
import com.dradatro.android.results.features.navigation.ResultsNavigationItem

class SwitchTabNavigationStep(
    val navigationItem: ResultsNavigationItem
) : ScreenNavigationStep<MainScreenContract.View> {

    /**
     * The view type this step is executed against.
     */
    override val target: Class<in MainScreenContract.View> = MainScreenContract.View::class.java

    override fun execute(view: MainScreenContract.View): Boolean {
        view.navigateToTab(navigationItem)
        return true
    }
}
