/*
 * States of the progress card: Init before any load, Loading before a reconnect reload, Error with
 * an icon and a message, and Success with the items.
 */
package com.dradatro.android.challenges.features.compactview.progresscard.viewmodel

import androidx.annotation.DrawableRes

sealed class ViewState {
    object Init : ViewState()

    object Loading : ViewState()

    data class Error(
        @DrawableRes val icon: Int,
        val message: String
    ) : ViewState()

    data class Success(
        val challenges: List<ProgressItemUiModel> = ArrayList()
    ) : ViewState()
}
