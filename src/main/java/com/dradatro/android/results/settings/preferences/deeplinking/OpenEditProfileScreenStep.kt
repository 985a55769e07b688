/*
 * Calls openProfile(false) on the MoreTabContract.View that target names and always returns true;
 * FocusEmailFieldStep makes the same call with true.
 */
package com.dradatro.android.results.settings.preferences.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.main.moretab.MoreTabContract

class OpenEditProfileScreenStep : NavigationStep<MoreTabContract.View> {

    override val target: Class<MoreTabContract.View>
        get() = MoreTabContract.View::class.java

    override fun execute(view: MoreTabContract.View): Boolean {
        view.openProfile(false)
        return true
    }
}
