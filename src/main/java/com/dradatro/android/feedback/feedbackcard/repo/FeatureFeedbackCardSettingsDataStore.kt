/*
 * Supplies one Preferences DataStore named feature_feedback_card_settings, built lazily by the
 * preferencesDataStore delegate on Context, so all callers share a single instance.
 */
package com.dradatro.android.feedback.feedbackcard.repo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.prefsDataStore: DataStore<Preferences>
    by preferencesDataStore("feature_feedback_card_settings")

internal object FeatureFeedbackCardSettingsDataStore {
    fun getPrefsDataStore(context: Context) = context.prefsDataStore
}
