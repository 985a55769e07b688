/*
 * Decides whether the paywall appears on this app start or after this activity, using a counter
 * stored in SettingsPreferences for each trigger. The paywall shows once every N calls, where N is
 * that trigger's configured count. Each check reads the stored counter, then either resets it to 0
 * and returns true, or advances it and returns false.
 */
package com.dradatro.android.dynamicpaywall.preferences

import kotlinx.coroutines.flow.first

class PaywallSettingsHelper(
    private val settingsPreferences: SettingsPreferences,
    private val appStartAppearanceCount: Int,
    private val postActivityAppearanceCount: Int
) {
    /**
     * Example with appStartAppearanceCount 3: stored 0 becomes 1 and stored 1 becomes 2, both
     * returning false; stored 2 resets to 0 and returns true, so every third call shows, while a
     * count of 0 never shows.
     */
    suspend fun shouldShowNextAppStartAppearance(): Boolean {
        if (appStartAppearanceCount == 0) return false

        return when(settingsPreferences.appStartAppearanceCountFlow.first()) {
            appStartAppearanceCount - 1 ->  {
                settingsPreferences.updateAppStartAppearanceCount(0)
                true
            }
            else -> {
                // Reached when the stored value is not below the configured count, e.g. stored 5
                // with count 3; the cycle restarts at 0 without showing.
                if (settingsPreferences.appStartAppearanceCountFlow.first() >= appStartAppearanceCount) {
                    // reset when the stored count is already at or past the configured count
                    settingsPreferences.updateAppStartAppearanceCount(0)
                    false
                } else {
                    settingsPreferences.updateAppStartAppearanceCount(
                        settingsPreferences.appStartAppearanceCountFlow.first() + 1
                    )
                    false
                }
            }
        }
    }

    /**
     * Same counter cycle as the app-start check, kept on its own stored count.
     */
    suspend fun shouldShowNextPostActivityAppearance(): Boolean {
        if (postActivityAppearanceCount == 0) return false

        return when(settingsPreferences.postActivityAppearanceCountFlow.first()) {
            postActivityAppearanceCount - 1 -> {
                settingsPreferences.updatePostActivityAppearanceCount(0)
                true
            }
            else -> {
                if (settingsPreferences.postActivityAppearanceCountFlow.first() >= postActivityAppearanceCount) {
                    // reset when the stored count is already at or past the configured count
                    settingsPreferences.updatePostActivityAppearanceCount(0)
                    false
                } else {
                    settingsPreferences.updatePostActivityAppearanceCount(
                        settingsPreferences.postActivityAppearanceCountFlow.first() + 1
                    )
                    false
                }
            }
        }
    }

}
