/*
 * Declares the one preferences DataStore, file "redeem_rewards_card_settings", that holds the
 * card's dismissal flags.
 */
package com.dradatro.android.creatorsclub.ui.rewards.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal object RedeemRewardCardSettingsDataStore {
    /**
     * The preferencesDataStore delegate keeps a single instance for this name, so every Context
     * shares the same store.
     */
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "redeem_rewards_card_settings")
}
