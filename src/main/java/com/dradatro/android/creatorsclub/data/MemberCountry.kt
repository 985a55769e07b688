/*
 * Holds a country code upper-cased with Locale.US, so "de" becomes "DE".
 */
package com.dradatro.android.creatorsclub.data

import java.util.Locale

class MemberCountry(country: String) {

    val countryCode: String

    init {
        countryCode = country.uppercase(Locale.US)
    }
}
