/*
 * Callback contract fired when user settings change, with no details passed.
 */
package com.dradatro.android.results.features.main

interface UserSettingsChangedListener {
    fun onUserSettingsChanged()
}
