/*
 * Deletes every stored preference whose key contains "_interest" and commits the removals.
 */
package com.dradatro.android.results.contentProvider

import android.content.SharedPreferences

internal fun removeInterestPreferences(
    preferences: SharedPreferences,
    editor: SharedPreferences.Editor
) {
    val keys = preferences.all.keys
    val fieldsToRemove = mutableListOf<String>()

    for (key in keys) {
        if (key.contains("_interest")) {
            fieldsToRemove.add(key)
        }
    }

    for (key in fieldsToRemove) {
        editor.remove(key)
    }

    // commit writes the removals before returning, unlike apply.
    editor.commit()
}
