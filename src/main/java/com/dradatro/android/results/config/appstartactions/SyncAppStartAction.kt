/*
 * At app start, starts the results sync with 0 as its first argument and the application instance,
 * then reports the action as finished.
 */
package com.dradatro.android.results.config.appstartactions

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.results.sync.SyncUtils

class SyncAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        SyncUtils.startSync(0, RtApplication.getInstance())
        callback.onFinished()
    }
}
