/*
 * A deep-link navigation step that accepts any Activity, launches SettingsActivity from it and
 * reports success by always returning true.
 */
package com.dradatro.android.results.settings.preferences.deeplinking

import android.app.Activity
import android.content.Intent

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.activities.SettingsActivity

class OpenSettingsStep : NavigationStep<Activity> {

    override val target: Class<in Activity> = Activity::class.java

    override fun execute(view: Activity): Boolean {
        view.startActivity(Intent(view, SettingsActivity::class.java))
        return true
    }
}
