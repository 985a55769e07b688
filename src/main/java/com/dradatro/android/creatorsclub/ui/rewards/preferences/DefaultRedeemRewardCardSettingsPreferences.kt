/*
 * Stores, per voucher code, whether the user dismissed the reward card, as a boolean in the shared
 * preferences DataStore. Writes go through updateSettings, and reads come back as a Flow that
 * re-emits whenever the stored preferences change.
 */
package com.dradatro.android.creatorsclub.ui.rewards.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.dradatro.android.creatorsclub.ui.rewards.preferences.RedeemRewardCardSettingsDataStore.prefsDataStore
import kotlinx.coroutines.flow.map

class DefaultRedeemRewardCardSettingsPreferences(private val context: Context) : RedeemRewardCardSettingsPreferences {

    override suspend fun updateSettings(voucherCode: String, dismissed: Boolean) {
        // The key name is the prefix plus the voucher code with no separator, so "ABC" gives
        // "card_dismissedABC". The read below must build the identical name.
        booleanPreferencesKey(name = "card_dismissed$voucherCode").also { key ->
            context.prefsDataStore.edit { settings ->
                settings[key] = dismissed
            }
        }
    }

    /**
     * A voucher with no stored entry reads as false, so its card starts out not dismissed.
     */
    override fun hasUserDismissedRewardCardFlow(voucherCode: String) =
        context.prefsDataStore.data
            .map { preferences ->
                preferences[booleanPreferencesKey(name = "card_dismissed$voucherCode")] ?: false
            }
}
