/*
 * Reads and writes one typed value under a single key in a SharedPreferences store, choosing the
 * getter and putter from the given class. Supported types are strings, string arrays (kept as
 * string sets), Int, Long, Float, Boolean and enums (kept as an index). Any other class throws
 * UnsupportedOperationException. A read returns null when the key is absent. A write with null
 * removes the key.
 */
package com.dradatro.android.featureflags.sharedPrefs

import android.content.SharedPreferences

internal class SharedPrefsDelegate<T>(private val prefs: SharedPreferences, private val key: String, private val clazz: Class<T>) {

    /**
     * The stored value is cast with javaObjectType so primitive classes work: for clazz
     * Integer.TYPE and a stored 5, the cast goes through Integer and yields a boxed 5.
     */
    fun read() =
        if (prefs.contains(key)) {
            try {
                (clazz as Class<Any>).kotlin.javaObjectType.cast(
                    when (clazz) {
                        String::class.java -> prefs.getString(key, null) as String
                        Array<String>::class.java -> prefs.getStringSet(key, null)?.toTypedArray()!!
                        java.lang.Integer.TYPE, java.lang.Integer::class.java -> prefs.getInt(key, 0)
                        java.lang.Long.TYPE, java.lang.Long::class.java -> prefs.getLong(key, 0L)
                        java.lang.Float.TYPE, java.lang.Float::class.java -> prefs.getFloat(key, 0F)
                        java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> prefs.getBoolean(key, false)
                        else -> {
                            if (Enum::class.java.isAssignableFrom(clazz)) {
                                // Enums are stored by their index; unknown indices fall back to the first constant
                                val enumFields = clazz.enumConstants!!
                                enumFields.getOrNull(prefs.getInt(key, 0)) ?: enumFields[0]
                            } else {
                                throw UnsupportedOperationException("Unsupported type: " + clazz)
                            }
                        }
                    },
                ) as T
            } catch (e: ClassCastException) {
                // A key saved under a different type makes the typed getter throw
                // ClassCastException, for example getString on an int. The key is removed, so this
                // read and later ones return null.
                prefs.edit().remove(key).apply()
                null
            }
        } else {
            null
        }

    /**
     * Edits are applied in call order and written to disk in the background.
     */
    fun write(value: T?) {
        with(prefs.edit()) {
            // Removing the key on null makes the next read take the absent-key path and return
            // null.
            if (value == null) {
                remove(key)
            } else {
                when (clazz) {
                    String::class.java -> putString(key, value as String)
                    // Converting to a set drops duplicates and loses element order, so ["a", "a",
                    // "b"] reads back as two entries.
                    Array<String>::class.java -> putStringSet(key, (clazz.cast(value)!! as Array<String>).toSet())
                    java.lang.Integer.TYPE, java.lang.Integer::class.java -> putInt(key, value as Int)
                    java.lang.Long.TYPE, java.lang.Long::class.java -> putLong(key, value as Long)
                    java.lang.Float.TYPE, java.lang.Float::class.java -> putFloat(key, value as Float)
                    java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> putBoolean(key, value as Boolean)
                    else -> {
                        if (Enum::class.java.isAssignableFrom(clazz)) {
                            val enumFields = clazz.enumConstants!!
                            // indexOf gives -1 for a value not among the constants. A later read
                            // then falls back to the first constant.
                            putInt(key, enumFields.indexOf(value))
                        } else {
                            throw UnsupportedOperationException("Unsupported type: $clazz")
                        }
                    }
                }
            }

            // Apply in order; the disk write happens off the calling thread
            apply()
        }
    }
}
