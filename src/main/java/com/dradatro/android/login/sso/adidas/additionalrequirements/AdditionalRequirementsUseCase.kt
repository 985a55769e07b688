/*
 * Maps a country code to the CountryRequirements that tell the consent sheet which checkboxes to
 * show, or to null when the country has no entry. Each entry passes only the named arguments it
 * needs, and every parameter left out keeps the CountryRequirements constructor default. Because
 * show() takes a non-null CountryRequirements, a caller has to handle the null result before it
 * can open the sheet.
 */
package com.dradatro.android.login.sso.adidas.additionalrequirements

import com.dradatro.android.results.lite.R

/**
 * Holds no state, so the lookup gives the same result for the same code every time. Example: "co"
 * becomes "CO" and returns privacyPolicyConsentNotRequired = false with
 * dataTransferConsentRequired = true, with the terms flag left at its default. A code such as
 * "DE", or an empty string, falls to the else branch and returns null.
 */
object AdditionalRequirementsUseCase {

    /**
     * uppercase() is locale-independent, so "tr" matches "TR" under any device locale. Unlisted
     * codes give null. Only TR passes its own data transfer text; every other country keeps the
     * default text.
     */
    fun getCountryRequirements(countryCode: String) = when (countryCode.uppercase()) {
        "AE" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "AR" -> CountryRequirements(dataTransferConsentRequired = true)
        "AU" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "BR" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false)
        "CA" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false)
        "CL" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false)
        "CO" -> CountryRequirements(privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "IN" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "JP" -> CountryRequirements(dataTransferConsentRequired = true)
        "KR" -> CountryRequirements(termsConditionsConsentNotRequired = false, dataTransferConsentRequired = true)
        "MX" -> CountryRequirements(dataTransferConsentRequired = true)
        "MY" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "NZ" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "PA" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "PE" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false)
        "PH" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "SG" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "TH" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "TR" -> CountryRequirements(dataTransferConsentRequired = true, dataTransferConsentText = R.string.tos_bottom_sheet_term_1_turkey)
        "US" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)
        "UY" -> CountryRequirements(dataTransferConsentRequired = true)
        "VN" -> CountryRequirements(termsConditionsConsentNotRequired = false, privacyPolicyConsentNotRequired = false, dataTransferConsentRequired = true)

        else -> null
    }
}
