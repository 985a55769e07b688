/*
 * Hands out two private SharedPreferences stores, "content" and "content_react". Callers always
 * reach the same files through these getters.
 */
package com.dradatro.android.content.util

import android.content.Context
import android.content.SharedPreferences

object ContentPreferenceUtils {

    private var preferencesName = "content"

    private var reactPreferencesName = "content_react"

    /**
     * Each call looks up the store by the name held in the field.
     */
    fun getReactPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(reactPreferencesName, Context.MODE_PRIVATE)

    fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
}
