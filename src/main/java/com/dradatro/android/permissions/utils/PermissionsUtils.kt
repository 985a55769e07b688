/*
 * Stores a true flag per explained permission in a private SharedPreferences file named after the
 * package, under "permissions_explained." plus the string; unmarked permissions read as false.
 */
package com.dradatro.android.permissions.utils

import android.content.Context

object PermissionsUtils {
    @JvmStatic
    fun isExplained(context: Context, explanation: String): Boolean =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getBoolean("permissions_explained.$explanation", false)

    @JvmStatic
    fun markExplained(context: Context, explanation: String) {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean("permissions_explained.$explanation", true).apply()
    }
}
