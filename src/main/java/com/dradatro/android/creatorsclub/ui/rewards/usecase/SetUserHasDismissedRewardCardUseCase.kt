/*
 * Marks a voucher's reward card as dismissed, so the filter use case skips it afterward. The write
 * to the preferences DataStore runs on the IO dispatcher.
 */
package com.dradatro.android.creatorsclub.ui.rewards.usecase

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.ui.rewards.preferences.DefaultRedeemRewardCardSettingsPreferences
import com.dradatro.android.creatorsclub.ui.rewards.preferences.RedeemRewardCardSettingsPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetUserHasDismissedRewardCardUseCase {
    // TODO: DI
    private val preferences: RedeemRewardCardSettingsPreferences =
        DefaultRedeemRewardCardSettingsPreferences(RtApplication.getInstance())
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(voucherCode: String) {
        // The caller suspends until the edit finishes, so a read started after invoke returns sees
        // the flag.
        withContext(dispatcher) {
            preferences.updateSettings(voucherCode, dismissed = true)
        }
    }
}
