/*
 * Three legal confirmations, each false by default, so a new instance starts with nothing accepted
 * or confirmed.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

data class EditDataLegalPromptChecks(
    val membershipCountrySwitchConfirmed: Boolean = false,
    val additionalRequirementsAccepted: Boolean = false,
    val termsAndConditionsAccepted: Boolean = false
)
