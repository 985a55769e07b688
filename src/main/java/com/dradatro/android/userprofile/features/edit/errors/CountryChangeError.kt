/*
 * Reasons a country change can fail: two permission rules, or a server error.
 */
package com.dradatro.android.userprofile.features.edit.errors

enum class CountryChangeError {
    CHANGE_TO_NON_ADICLUB_COUNTRY_NOT_PERMITTED,
    CHANGE_TO_ADICLUB_COUNTRY_NOT_PERMITTED,
    COUNTRY_CHANGE_SERVER_ERROR
}
