/*
 * Calls openProfile(true) on the MoreTabContract.View that target names, then returns true, with
 * no other condition or check.
 */
package com.dradatro.android.results.settings.preferences.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.main.moretab.MoreTabContract

class FocusEmailFieldStep : NavigationStep<MoreTabContract.View> {

    override val target: Class<MoreTabContract.View>
        get() = MoreTabContract.View::class.java

    override fun execute(view: MoreTabContract.View): Boolean {
        // The true flag is the only difference from OpenEditProfileScreenStep.
        view.openProfile(true)
        return true
    }
}
