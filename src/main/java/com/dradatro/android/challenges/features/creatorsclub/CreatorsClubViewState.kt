/*
 * Models the two outcomes the creators club view model publishes: a filled panel or a hidden one.
 */
package com.dradatro.android.challenges.features.creatorsclub

import androidx.annotation.DrawableRes

sealed class CreatorsClubViewState {
    data class CreatorsClubAvailable(
        @DrawableRes val icon: Int,
        val title: String,
        val description: String?,
        val pointsForJoiningMessage: String,
        val pointsForJoiningIsVisible: Boolean,
        val pointsForCompletingMessage: String,
        val pointsForCompletingIsVisible: Boolean
    ) : CreatorsClubViewState()

    /**
     * Set on missing data, zero points or errors.
     */
    object CreatorsClubSuccessDisable : CreatorsClubViewState()
}
