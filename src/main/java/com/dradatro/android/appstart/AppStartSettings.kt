/*
 * Holds three Boolean app-start settings as process-wide SettingObservable instances in one
 * singleton. Each setting is given its own key name and a default of false.
 */
package com.dradatro.android.appstart

import android.annotation.SuppressLint
import com.dradatro.android.common.util.binding.SettingObservable

@SuppressLint("StaticFieldLeak")
object AppStartSettings {
    val SmartLockIncompatibleAndDisabled =
        SettingObservable<Boolean>(Boolean::class.javaObjectType, "isSmartLockIncompatibleAndDisabled", false, null)

    val FirstViewAfterLogin =
        SettingObservable<Boolean>(Boolean::class.javaObjectType, "IsFirstViewAfterLogin", false, null)

    val IsNewlyRegisteredUser =
        SettingObservable<Boolean>(Boolean::class.javaObjectType, "isNewlyRegisteredUser", false, null)
}
