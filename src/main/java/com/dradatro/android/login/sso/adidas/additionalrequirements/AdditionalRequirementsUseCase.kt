package com.dradatro.android.login.sso.adidas.additionalrequirements

import com.dradatro.android.results.lite.R

object AdditionalRequirementsUseCase {

    /**
     * uppercase() is locale-independent, so "tr" matches "TR" under any device locale. Unlisted
     * codes give null. Only TR passes a string resource in the second argument; every other
     * country passes 0 there.
     */
    fun getCountryRequirements(countryCode: String) = when (countryCode.uppercase()) {
        "AE" -> CountryRequirements(true, 0, 8)
        "AR" -> CountryRequirements(true, 0, 11)
        "AU" -> CountryRequirements(true, 0, 8)
        "BR" -> CountryRequirements(false, 0, 12)
        "CA" -> CountryRequirements(false, 0, 12)
        "CL" -> CountryRequirements(false, 0, 12)
        "CO" -> CountryRequirements(true, 0, 9)
        "IN" -> CountryRequirements(true, 0, 8)
        "JP" -> CountryRequirements(true, 0, 11)
        "KR" -> CountryRequirements(true, 0, 10)
        "MX" -> CountryRequirements(true, 0, 11)
        "MY" -> CountryRequirements(true, 0, 8)
        "NZ" -> CountryRequirements(true, 0, 8)
        "PA" -> CountryRequirements(true, 0, 8)
        "PE" -> CountryRequirements(false, 0, 12)
        "PH" -> CountryRequirements(true, 0, 8)
        "SG" -> CountryRequirements(true, 0, 8)
        "TH" -> CountryRequirements(true, 0, 8)
        "TR" -> CountryRequirements(true, R.string.tos_bottom_sheet_term_1_turkey, 3)
        "US" -> CountryRequirements(true, 0, 8)
        "UY" -> CountryRequirements(true, 0, 11)
        "VN" -> CountryRequirements(true, 0, 8)

        else -> null
    }
}
