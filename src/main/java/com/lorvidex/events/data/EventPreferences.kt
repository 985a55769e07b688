/*
 * Reads and writes integers in a private shared-preferences file named "events", which is opened
 * lazily on first access.
 */
package com.lorvidex.events.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class EventPreferences(application: Application) {
    internal val prefs: SharedPreferences by lazy {
        application.applicationContext.getSharedPreferences("events", Context.MODE_PRIVATE)
    }

    /**
     * Key 42 maps to "p_42", and a missing entry reads as 0.
     */
    fun getStoredInt(key: Long) = prefs.getInt("p_$key", 0)

    fun putStoredInt(value: Int, key: Long) = prefs.edit { putInt("p_$key", value) }
}
