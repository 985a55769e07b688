/*
 * Builds a shared-preferences override only when a preference key is given, otherwise null.
 */
package com.dradatro.android.featureflags.override

internal fun <T> createOverride(clazz: Class<T>, prefKey: String?): Overridden<T>? {
    return prefKey?.let { SharedPrefsOverride(it, clazz) }
}
