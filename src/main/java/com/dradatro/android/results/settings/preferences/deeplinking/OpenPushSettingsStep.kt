/*
 * Calls launchPushNotificationSettings on the MoreTabContract.View that target names and always
 * returns true, with no condition checked beforehand.
 */
package com.dradatro.android.results.settings.preferences.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.main.moretab.MoreTabContract

class OpenPushSettingsStep : NavigationStep<MoreTabContract.View> {

    override val target: Class<MoreTabContract.View>
        get() = MoreTabContract.View::class.java

    override fun execute(view: MoreTabContract.View): Boolean {
        view.launchPushNotificationSettings()
        return true
    }
}
