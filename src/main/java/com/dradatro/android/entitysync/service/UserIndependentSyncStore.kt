/*
 * Keeps sync state in SharedPreferences under fixed keys, so every userId argument is ignored and
 * all users share one timestamp and token.
 */
package com.dradatro.android.entitysync.service

import android.content.SharedPreferences

/**
 * A SyncStore that does not depend on the user, where a state independent to the user is saved.
 */
class UserIndependentSyncStore(
    private val preferences: SharedPreferences,
    private val timestampKey: String,
    private val resetKey: String,
    private val tokenKey: String
) : SyncStore {

    override fun getLastSyncTime(userId: String): Long {
        // Yields 0 when no timestamp has been stored.
        return preferences.getLong(timestampKey, 0)
    }

    override fun resetTimestamp(userId: String) {
        preferences
            .edit()
            .putLong(resetKey, 0)
            .apply()
    }

    override fun setLastSyncTime(time: Long, userId: String) {
        preferences
            .edit()
            .putLong(timestampKey, time)
            .apply()
    }

    override fun getSyncToken(userId: String): String? {
        return preferences.getString(tokenKey, null)
    }

    override fun setSyncToken(userId: String, token: String?) {
        // A null token given to putString removes the entry, so getSyncToken then returns null.
        preferences.edit().putString(tokenKey, token).apply()
    }
}
