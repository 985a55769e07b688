/*
 * Stores the inbox item list as a JSON string in shared preferences and reads it back. It prefers
 * an encrypted preferences file and falls back to a plain private file with the same name when the
 * encrypted one cannot be created. The preferences object is built lazily on the first saveItems
 * or cache call, so key creation and any fallback happen then, not at construction. saveItems also
 * records the wall-clock save time beside the items.
 */
package com.dradatro.android.notificationinbox.data.providers

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.notificationinbox.domain.InboxCache
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType

class InboxCacheImpl(val context: Context, val gson: Gson) : InboxCache {

    /**
     * Any exception while building the master key or the encrypted file is logged once and
     * swallowed. Because the lazy value is computed only once, the encrypted-or-plain choice then
     * holds for the lifetime of this instance.
     */
    private val sharedPreferences by lazy {
        try {
            val masterKey =
                MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()

            EncryptedSharedPreferences.create(
                context,
                PREFERENCES_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (exception: Exception) {
            APMUtils.logErrorOnce(ENCRYPTED_EXCEPTION, exception, false)

            // Fall back to unencrypted preferences
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
    }

    override suspend fun saveItems(items: List<InboxItem>) {
        sharedPreferences.edit().putLong(LAST_REQ_TIME, System.currentTimeMillis()).apply()
        // The whole list is serialised with Gson and replaces any previous value. An empty list is
        // stored as "[]" and so reads back as an empty list, not null.
        sharedPreferences.edit().putString(ITEMS, gson.toJson(items)).apply()
    }

    override val cache: List<InboxItem>? get() {
        val string = sharedPreferences.getString(ITEMS, null)
        return if (string != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<InboxItem> type at
                // runtime, so Gson builds InboxItem elements rather than generic maps. Malformed
                // JSON yields null, just like a missing key.
                gson.fromJson<List<InboxItem>>(string, object : TypeToken<List<InboxItem>>() {}.type)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            null
        }
    }

    override suspend fun applyTagAction(tagAction: TagAction, tagType: TagType, identifier: String): List<InboxItem>? =
        tagCachedItems(tagType, identifier, tagAction)

    companion object {
        private const val PREFERENCES_NAME = "inbox_shared_preferences"
        private const val LAST_REQ_TIME = "LAST_REQ_TIME"
        private const val ITEMS = "INBOX_ITEMS"
        private const val ENCRYPTED_EXCEPTION = "EncryptedSharedPrefsInitializationFailed"
    }
}
