/*
 * Gives every Context one shared preferences DataStore that holds the feed settings.
 */
package com.dradatro.android.socialfeed.util

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.prefsDataStore by preferencesDataStore(
    name = "social_feed_preferences"
)
