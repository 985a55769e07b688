/*
 * One-shot navigation requests the progress card sends to its screen.
 */
package com.dradatro.android.challenges.features.compactview.progresscard.viewmodel

sealed class UiEvent {
    object OpenHistoryOfChallenges : UiEvent()
}
