/*
 * Deep-link step that joins the race shown in RaceDetailsActivity, so it must run after that
 * screen is open.
 */
package com.dradatro.android.races.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.races.features.details.view.RaceDetailsActivity

class RaceAutoJoinStep : NavigationStep<RaceDetailsActivity> {
    override fun execute(view: RaceDetailsActivity): Boolean {
        view.viewModel.join()
        return true
    }

    override val target: Class<RaceDetailsActivity> = RaceDetailsActivity::class.java
}
