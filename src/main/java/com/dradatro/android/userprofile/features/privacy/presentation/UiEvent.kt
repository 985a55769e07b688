/*
 * Describes one-off events for the privacy screen: a temporary error built from string resources,
 * a confirmation dialog, or a request to open all privacy settings.
 */
package com.dradatro.android.userprofile.features.privacy.presentation

import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R

sealed class UiEvent {

    /**
     * Takes a list of message resource ids rather than one, so a single error can combine several
     * strings.
     */
    data class TemporaryLocalError(val messageResourceIds: List<Int>) : UiEvent()

    /**
     * Every text defaults to a public-profile confirmation string, so building it with no
     * arguments yields the standard switch-to-public dialog.
     */
    data class ConfirmationDialog(
        @StringRes
        val titleResId: Int = R.string.social_profile_privacy_settings_public_profile_confirmation_dialog_header,
        @StringRes
        val messageResId: Int = R.string.social_profile_privacy_settings_public_profile_confirmation_dialog_description,
        @StringRes
        val ctaResId: Int = R.string.social_profile_privacy_settings_public_profile_confirmation_dialog_cta_switch,
        @StringRes
        val cancelTextResId: Int = R.string.social_profile_privacy_settings_public_profile_confirmation_dialog_cta_cancel
    ) : UiEvent()

    object OpenAllPrivacySettings : UiEvent()

}
