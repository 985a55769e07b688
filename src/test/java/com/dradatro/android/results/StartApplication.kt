package com.dradatro.android.results

import android.preference.PreferenceManager
import localbackend.BackendSetting
import localbackend.LocalBackend

/**
 * The application of the start command (tools/start.sh, AppStart): the app's own ResultsApplication, with the
 * replacement backend (stubs/backend) started on this machine and the app's URL setting pointed at it before the
 * app first reads it. One backend serves the whole test JVM (the app's network layer keeps the first base URL in
 * statics); tests read what it stored through [backend].
 */
class StartApplication : ResultsApplication() {

    override fun onCreate() {
        BackendSetting.applyTo(backend, PreferenceManager.getDefaultSharedPreferences(this))
        super.onCreate()
    }

    companion object {
        @JvmStatic
        val backend: LocalBackend by lazy { LocalBackend(0).start() }
    }
}
