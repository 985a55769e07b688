/*
 * Reports whether a package with the given name is installed. Any exception from the package
 * manager lookup, such as the not-found one, counts as not installed.
 */
package com.dradatro.android.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object ApplicationUtil {

    @JvmStatic
    fun isPackageInstalled(context: Context, uri: String): Boolean {
        val pm = context.packageManager
        val isInstalled: Boolean
        var info: PackageInfo? = null
        try {
            info = pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
        } catch (ignored: Exception) {
        }

        isInstalled = info != null
        return isInstalled
    }
}
