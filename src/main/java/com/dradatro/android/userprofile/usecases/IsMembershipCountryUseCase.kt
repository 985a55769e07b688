package com.dradatro.android.userprofile.usecases

import java.util.Locale

class IsMembershipCountryUseCase(countryList: String) {
    // comma-separated country codes, spaces removed and upper-cased for comparison
    private val countries =
        countryList.replace(" ", "").uppercase(Locale.US).split(",")

    /**
     * With "de, at", the list is [DE, AT], so "at" matches. Locale.US keeps upper-casing stable
     * under other default locales.
     */
    fun isMembershipCountry(countryCode: String) = countries.contains(countryCode.uppercase(Locale.US))
}
