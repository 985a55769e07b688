/*
 * At app start, launches the partner accounts sync on the given dispatcher, which is IO by
 * default, and reports the action as finished without waiting for the sync.
 */
package com.dradatro.android.results.config.appstartactions

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.partneraccounts.RtPartnerAccounts

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PartnerAccountsSyncAppStartAction(
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        // GlobalScope ties the sync to no caller, so it keeps running after run returns.
        GlobalScope.launch(dispatcher) {
            RtPartnerAccounts.startSync()
        }
        callback.onFinished()
    }
}
