/*
 * Screen states for past races: loading, an empty list with an optional message, loaded race
 * items, or an error with a drawable icon and message.
 */
package com.dradatro.android.races.features.pastraces.viewmodel

import androidx.annotation.DrawableRes
import com.dradatro.android.races.features.pastraces.model.UiModel

sealed class ViewState {

    object Loading : ViewState()

    data class EmptyList(val message: String = "") : ViewState()

    data class Success(val racesList: List<UiModel>) : ViewState()

    data class Error(
            @DrawableRes val icon: Int,
            val message: String,
    ) : ViewState()

}
