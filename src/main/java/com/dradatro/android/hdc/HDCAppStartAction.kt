/*
 * Runs the HDC check as an app start step, launched in the given coroutine scope and not forced.
 */
package com.dradatro.android.hdc

import android.app.Application
import android.content.Context
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HDCAppStartAction(application: Application, private val scope: CoroutineScope) : AppStartAction {

    /**
     * Application is itself a Context, so it is stored as the long-lived context for the launched
     * work.
     */
    private val applicationContext: Context = application

    override fun run(callback: AppStartActionCallback) {
        // The check is launched rather than awaited, so run returns before it finishes.
        scope.launch {
            HDCUtil.handleHDCCheck(applicationContext, forceAnyway = false)
        }
    }
}
