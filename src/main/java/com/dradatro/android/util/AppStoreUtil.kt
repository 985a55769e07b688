/*
 * Maps the package that installed this app to one of the known store values, falling back to
 * Unknown for any other installer or a missing one.
 */
package com.dradatro.android.util

import android.content.Context
import android.os.Build

object AppStoreUtil {
    private const val PLAY_STORE_INSTALLER_PACKAGE_NAME = "com.android.vending"
    private const val HUAWEI_APP_GALLERY_INSTALLER_PACKAGE_NAME = "com.huawei.appmarket"

    fun getAppStore(context: Context): AppStore {
        val installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android R on, the initiating installer's package is read. When none is recorded
            // the result is null, which matches neither constant and ends in Unknown.
            context.packageManager.getInstallSourceInfo(context.packageName).initiatingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
            // Below Android R the Play Store is assumed
            PLAY_STORE_INSTALLER_PACKAGE_NAME
        }
        return when {
            installerPackageName == PLAY_STORE_INSTALLER_PACKAGE_NAME -> AppStore.PlayStore
            installerPackageName == HUAWEI_APP_GALLERY_INSTALLER_PACKAGE_NAME -> AppStore.HuaweiAppGallery
            else -> AppStore.Unknown
        }
    }

    enum class AppStore {
        PlayStore, HuaweiAppGallery, Unknown
    }
}
