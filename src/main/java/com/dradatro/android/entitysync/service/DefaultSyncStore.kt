/*
 * Persists per-user sync state in SharedPreferences by prefixing each configured key with the user
 * id, so different users keep separate timestamps and tokens. Writes go through apply(), which
 * updates the in-memory preferences at once and saves to disk asynchronously.
 */
package com.dradatro.android.entitysync.service

import android.content.SharedPreferences

class DefaultSyncStore(
    private val preferences: SharedPreferences,
    private val timestampKey: String,
    private val resetKey: String,
    private val tokenKey: String
) : SyncStore {
    override fun getLastSyncTime(userId: String): Long {
        val key = buildKey(userId, timestampKey)
        // Yields 0 when nothing has been stored for this user yet.
        return preferences.getLong(key, 0)
    }

    override fun setLastSyncTime(time: Long, userId: String) {
        preferences.edit().putLong(buildKey(userId, timestampKey), time).apply()
    }

    override fun getSyncToken(userId: String): String? {
        val key = buildKey(userId, tokenKey)
        return preferences.getString(key, null)
    }

    override fun setSyncToken(userId: String, token: String?) {
        preferences.edit().putString(buildKey(userId, tokenKey), token).apply()
    }

    override fun resetTimestamp(userId: String) {
        preferences.edit().putLong(buildKey(userId, resetKey), 0).apply()
    }

    private companion object {

        /**
         * For example, user "42" and key "ts" give "42_ts".
         */
        fun buildKey(userId: String, key: String): String {
            return "${userId}_$key"
        }
    }
}
