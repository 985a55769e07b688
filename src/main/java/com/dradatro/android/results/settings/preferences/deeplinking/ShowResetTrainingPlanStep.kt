/*
 * Targets the concrete MoreTabFragment rather than its contract view so it can reach the presenter
 * and call onQuitPlanClicked, and it always returns true.
 */
package com.dradatro.android.results.settings.preferences.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.main.moretab.MoreTabFragment

class ShowResetTrainingPlanStep : NavigationStep<MoreTabFragment> {

    override val target: Class<MoreTabFragment>
        get() = MoreTabFragment::class.java

    override fun execute(view: MoreTabFragment): Boolean {
        view.getPresenter().onQuitPlanClicked()
        return true
    }
}
