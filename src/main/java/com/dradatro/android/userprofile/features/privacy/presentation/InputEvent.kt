/*
 * Models the user actions the privacy screen receives: choosing an option, confirming public,
 * retrying, opening all settings.
 */
package com.dradatro.android.userprofile.features.privacy.presentation

sealed class InputEvent {

    data class PrivacyOptionSelection(
        val id: PrivacyOptionSelectionId
    ) : InputEvent()

    object SetProfileToPublicConfirmation : InputEvent()

    object Retry : InputEvent()

    object OpenAllPrivacySettings : InputEvent()

}
