/*
 * Contract for persisting and observing whether the reward card for a voucher code was dismissed.
 */
package com.dradatro.android.creatorsclub.ui.rewards.preferences

import kotlinx.coroutines.flow.Flow

interface RedeemRewardCardSettingsPreferences {

    suspend fun updateSettings(voucherCode: String, dismissed: Boolean)

    fun hasUserDismissedRewardCardFlow(voucherCode: String): Flow<Boolean>
}
