/*
 * Checks whether a country code is in a comma-separated list, ignoring spaces and case, so "de,
 * fr" contains "Fr"; the extension checks userCountry against eligibleCountries.
 */
@file:JvmName("MembershipConfigKt")

package com.dradatro.android.creatorsclub.config

import java.util.Locale

fun isCountryListed(countryCodes: String, country: String): Boolean {
    val countryList = countryCodes.replace(" ", "").uppercase(Locale.US).split(",")
    return countryList.contains(country.uppercase(Locale.US))
}

fun MembershipConfig.isCreatorsClubCountry() = isCountryListed(eligibleCountries, userCountry)
