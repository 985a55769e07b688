/*
 * Sealed event type whose only case carries an icon and message.
 */
package com.dradatro.android.challenges.features.history.viewmodel

sealed class ActionEvent {

    data class NextPageLoadingError(
        val icon: Int,
        val message: String
    ) : ActionEvent()
}
