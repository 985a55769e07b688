/*
 * Lists the hooks each app overrides to drive app start: a start callback, start actions, the
 * first activity, extra start intents and what's-new pages. Only the first activity has no
 * default.
 */
package com.dradatro.android.appstart.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.whatsnew.WhatsNewModel

abstract class AppStartConfig {
    open fun onStart() = Unit
    open val actions: List<AppStartAction> = emptyList()
    abstract fun getFirstActivityClass(): Class<out Activity>

    open fun getStartIntents(activity: Activity): List<Intent> = emptyList()

    /** The pages of the what's-new screen; none by default. */
    open fun getWhatsNewModels(): List<WhatsNewModel>? = null

    companion object {
        /**
         * The application context must implement AppStartConfigProvider and return a non-null
         * config; otherwise this throws ClassCastException or NullPointerException.
         */
        fun from(context: Context): AppStartConfig =
            (context.applicationContext as AppStartConfigProvider).getAppStartConfig()!!
    }
}
