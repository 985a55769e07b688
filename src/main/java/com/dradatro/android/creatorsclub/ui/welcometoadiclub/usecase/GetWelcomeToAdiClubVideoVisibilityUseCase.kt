/*
 * Exposes whether the welcome video should be shown, as a flow read from this use case's own
 * preferences instance.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase

import com.dradatro.android.creatorsclub.ui.welcometoadiclub.preferences.WelcomeToAdiClubPreferences
import kotlinx.coroutines.flow.Flow

@Suppress("MemberVisibilityCanBePrivate")
class GetWelcomeToAdiClubVideoVisibilityUseCase {

    private val preferences = WelcomeToAdiClubPreferences()

    operator fun invoke(): Flow<Boolean> {
        return preferences.isWelcomeToAdiClubVideoVisible()
    }
}
