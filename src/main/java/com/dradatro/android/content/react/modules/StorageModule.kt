/*
 * Gives JavaScript promise-based reads and writes of strings, ints and booleans, all kept in one
 * private SharedPreferences file named content_react. Getters resolve with the stored value, or
 * with the caller's default when the key is absent. Setters write the value, or remove the key
 * when the value is null, and then resolve with the value they were given.
 */
package com.dradatro.android.content.react.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class StorageModule(
    context: ReactApplicationContext
) : ReactContextBaseJavaModule(context) {
    private val TAG = "StorageModule"
    private val sharedPrefs = context.getSharedPreferences("content_react", Context.MODE_PRIVATE)

    /**
     * edit applies the change asynchronously. Reads through sharedPrefs see it at once, even
     * before it reaches disk.
     */
    private fun <T> putOrRemove(key: String, value: T?, putter: (SharedPreferences.Editor, T) -> Unit) {
        sharedPrefs.edit {
            // A null value removes the key, so a later getter returns the caller's default rather
            // than a stored null.
            value?.let { putter(this, it) } ?: remove(key)
        }
    }

    @ReactMethod
    fun getString(key: String, defaultValue: String?, promise: Promise) {
        promise.resolve(sharedPrefs.getString(key, defaultValue))
    }

    @ReactMethod
    fun getInt(key: String, defaultValue: Int = 0, promise: Promise) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        promise.resolve(sharedPrefs.getInt(key, defaultValue))
    }

    @ReactMethod
    fun getBoolean(key: String, defaultValue: Boolean = false, promise: Promise) {
        promise.resolve(sharedPrefs.getBoolean(key, defaultValue))
    }

    @ReactMethod
    fun setString(key: String, value: String?, promise: Promise) {
        putOrRemove(key, value) { editor, currentValue -> editor.putString(key, currentValue) }
        // After a null removal, the promise resolves with null.
        promise.resolve(value)
    }

    @ReactMethod
    fun setInt(key: String, value: Int?, promise: Promise) {
        putOrRemove(key, value) { editor, currentValue -> editor.putInt(key, currentValue) }
        promise.resolve(value)
    }

    @ReactMethod
    fun setBoolean(key: String, value: Boolean?, promise: Promise) {
        putOrRemove(key, value) { editor, currentValue -> editor.putBoolean(key, currentValue) }
        promise.resolve(value)
    }

    override fun getName(): String = TAG
}
