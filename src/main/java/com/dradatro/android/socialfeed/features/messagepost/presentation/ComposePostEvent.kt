/*
 * Enumerates compose-screen events; all but TextInput are data-free singletons, and TextInput
 * carries the entered text as a plain class without value equality.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation

sealed class ComposePostEvent {
    object Close : ComposePostEvent()

    object DiscardConfirmation : ComposePostEvent()

    object DiscardCancellation : ComposePostEvent()

    object Publish : ComposePostEvent()

    object SnackbarDisplayed : ComposePostEvent()

    class TextInput(val text: String) : ComposePostEvent()
}
