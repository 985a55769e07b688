@file:JvmName("BundleExtensions")

package com.dradatro.android.kotlinfunctions.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Retrieves a [Parcelable] given its [key] from the [bundle]. On Android 14 and higher the
 * [Bundle.getParcelable] overload that takes a Class argument is used. Below that, `null` is
 * returned if the value is present but is not a [Parcelable].
 *
 * @param key     a String, or null
 * @param type    the expected class, as in `getParcelableCompat(bundle, KEY, MyParcelableClass::class.java)`
 * @return        a Parcelable value, or null
 */
fun <T : Parcelable?> getParcelableCompat(bundle: Bundle, key: String?, type: Class<T>) : T? {
    // Below API 34 the untyped getter is used and the type argument is ignored. The safe cast
    // gives null instead of throwing when a value is present but does not match.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) bundle.getParcelable(key, type)
    else bundle.getParcelable<Parcelable>(key) as? T
}

/**
 * Retrieves a Serializable value from the [bundle] mapped to the specified key. This will return null if
 * the mapping contains a value of a type other than Serializable, or if the key doesn't exist. On Android 14
 * and higher the [Bundle.getSerializable] overload that takes a Class argument is used.
 *
 * @param key     a String, or null
 * @param type    the expected class
 * @return        a Serializable value, or null
 */
fun <T : Serializable?> getSerializableCompat(bundle: Bundle, key: String?, type: Class<T>) : T? {
    // Same split as getParcelableCompat. Below API 34, type is ignored and a value of another kind
    // turns into null rather than throwing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) bundle.getSerializable(key, type)
    else bundle.getSerializable(key) as? T
}
