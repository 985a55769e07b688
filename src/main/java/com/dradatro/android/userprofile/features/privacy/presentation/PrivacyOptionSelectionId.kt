/*
 * Identifies which of the two selectable privacy options an input event or option view state
 * refers to.
 */
package com.dradatro.android.userprofile.features.privacy.presentation

enum class PrivacyOptionSelectionId {
    PUBLIC,
    PRIVATE
}
