package com.dradatro.android.results

import android.preference.PreferenceManager
import localbackend.BackendSetting
import localbackend.LocalBackend

/**
 * The application of the start command (tools/start.sh, AppStart): the app's own ResultsApplication, with the
 * replacement backend (stubs/backend) started on this machine and the app's URL setting pointed at it before the
 * app first reads it.
 */
class StartApplication : ResultsApplication() {

    override fun onCreate() {
        BackendSetting.applyTo(LocalBackend(0).start(), PreferenceManager.getDefaultSharedPreferences(this))
        super.onCreate()
    }
}
