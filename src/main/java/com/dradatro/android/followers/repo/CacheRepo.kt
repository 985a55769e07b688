/*
 * Wraps a SharedPreferences store, by default the app's default preferences, to read ints and
 * write ints and booleans; the internal constructor accepts any store.
 */
package com.dradatro.android.followers.repo

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.dradatro.android.appcontextprovider.RtApplication

class CacheRepo internal constructor(preferences: SharedPreferences) {

    constructor() : this(PreferenceManager.getDefaultSharedPreferences(RtApplication.getInstance()))

    internal val preferences = preferences

    public fun getInt(key : String): Int {
        // Returns 0 when nothing is stored under the key.
        return preferences.getInt(key,0)
    }

    public fun putBoolean(key: String, value : Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Takes the value before the key, unlike putBoolean.
     */
    public fun putInt(value : Int,key : String) {
        preferences.edit().putInt(key,value).apply()
    }


}
