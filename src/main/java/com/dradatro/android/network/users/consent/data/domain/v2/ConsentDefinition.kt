package com.dradatro.android.network.users.consent.data.domain.v2

/**
 * A consent that the user is asked for, with its texts in [language].
 */
data class ConsentDefinition(
    val id: String,
    val title: String?,
    val shortText: String?,
    val longText: String?,
    val linkText: String?,
    val consentType: ConsentType,
    val preSelected: Boolean,
    val language: String?
) {
    val type: ConsentType get() = consentType

    /** Whether the consent is checked when it is shown. */
    val accepted: Boolean get() = preSelected

    val description: String? get() = shortText
}
