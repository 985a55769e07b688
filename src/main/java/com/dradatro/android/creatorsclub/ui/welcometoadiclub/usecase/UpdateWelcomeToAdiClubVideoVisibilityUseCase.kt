/*
 * Hides the welcome video by storing false in preferences, and must be called from a coroutine
 * because the write suspends.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase

import com.dradatro.android.creatorsclub.ui.welcometoadiclub.preferences.WelcomeToAdiClubPreferences

@Suppress("MemberVisibilityCanBePrivate")
class UpdateWelcomeToAdiClubVideoVisibilityUseCase {

    private val preferences = WelcomeToAdiClubPreferences()

    suspend operator fun invoke() {
        preferences.setVideoVisible(false)
    }
}
