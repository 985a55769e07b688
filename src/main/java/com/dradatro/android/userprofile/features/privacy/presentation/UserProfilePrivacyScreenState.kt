/*
 * Describes what the privacy screen shows: loading, an error with message and call-to-action
 * resources, or the loaded options. Loading is one shared object, while Error and Success carry
 * data and compare by value.
 */
package com.dradatro.android.userprofile.features.privacy.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R

sealed class UserProfilePrivacyScreenState {

    object Loading : UserProfilePrivacyScreenState()

    /**
     * The primary constructor lets callers choose any CTA label, while the secondary one takes the
     * icon first and fills the label in.
     */
    data class Error(
        val messageResourceIds: List<Int>,
        @StringRes val ctaLabelResourceId: Int,
        @DrawableRes val ctaIconResourceId: Int
    ) : UserProfilePrivacyScreenState() {

        // The CTA label is always the generic error CTA
        constructor(
            @DrawableRes ctaIconResourceId: Int,
            messageResourceIds: List<Int>
        ) : this(messageResourceIds, R.string.user_profile_basic_error_cta, ctaIconResourceId)

    }

    /**
     * Both options are nullable, so a success state need not carry both, and the settings version
     * and public-profile flag travel with them.
     */
    data class Success(
        val optionPublic: PrivacyOptionViewState?,
        val optionPrivate: PrivacyOptionViewState?,
        val privacySettingsVersion: Int,
        val activityResultIsProfilePublic: Boolean
    ) : UserProfilePrivacyScreenState()

}
