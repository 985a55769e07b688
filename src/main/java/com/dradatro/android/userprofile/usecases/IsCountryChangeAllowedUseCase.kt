/*
 * Holds an IsMembershipCountryUseCase and enumerates the outcomes of a country change check:
 * allowed, unchanged, or forbidden in either membership direction.
 */
package com.dradatro.android.userprofile.usecases

class IsCountryChangeAllowedUseCase(internal val membershipCountryUseCase: IsMembershipCountryUseCase) {

    enum class CountryChangeResult {
        COUNTRY_CHANGE_ALLOWED,
        NO_COUNTRY_CHANGE_DETECTED,
        CHANGE_FROM_ADICLUB_TO_NON_ADICLUB_COUNTRY_FORBIDDEN,
        CHANGE_FROM_NON_ADICLUB_TO_ADICLUB_COUNTRY_FORBIDDEN
    }

}
