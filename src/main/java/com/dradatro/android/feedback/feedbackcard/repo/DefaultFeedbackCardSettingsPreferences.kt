/*
 * Keeps the feedback card's seen-or-dismissed flag and a usage count in a Preferences DataStore,
 * and exposes each as a flow that reads false or 0 while unset. updateSettings changes only the
 * values whose arguments are non-null, and does so in one edit transaction.
 */
package com.dradatro.android.feedback.feedbackcard.repo

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.dradatro.android.feedback.feedbackcard.FeedbackCardSettingsPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DefaultFeedbackCardSettingsPreferences(private val context: Context) : FeedbackCardSettingsPreferences {

    /**
     * Both key names end with this suffix, so changing it points them at different entries, and
     * values already stored would then read as defaults.
     */
    private val suffix = "_" + "creators_club"

    private val seenOrDismissedKey = booleanPreferencesKey("feature_card_seen_or_dismissed$suffix")
    private val timesUsedKey = intPreferencesKey("feature_times_used$suffix")

    private val seenOrDismissedFlow = FeatureFeedbackCardSettingsDataStore.getPrefsDataStore(context)
        .data.map {
            it[seenOrDismissedKey] ?: false
        }

    private val timesUsedFlow =
        FeatureFeedbackCardSettingsDataStore.getPrefsDataStore(context).data.map {
            it[timesUsedKey] ?: 0
        }

    override suspend fun updateSettings(seenOrDismissed: Boolean?, incrementTimesUsed: Boolean?) {
        FeatureFeedbackCardSettingsDataStore.getPrefsDataStore(context).edit { mutablePrefs ->
            seenOrDismissed?.let {
                mutablePrefs[seenOrDismissedKey] = seenOrDismissed
            }
            // Any non-null value increments the usage counter.
            incrementTimesUsed?.let {
                // The current count is read from the data flow inside the edit and raised by one:
                // a stored 4 becomes 5, and an unset count becomes 1.
                mutablePrefs[timesUsedKey] = timesUsedFlow.first() + 1
            }
        }
    }

    override val dismissedFlow: Flow<Boolean>
        get() = seenOrDismissedFlow

    override val stateFlow: Flow<Int>
        get() = timesUsedFlow
}
