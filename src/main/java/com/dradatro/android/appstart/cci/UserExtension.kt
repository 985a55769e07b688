/*
 * Reports whether the user's country code equals "tr", ignoring case through root-locale
 * lowercasing.
 */
package com.dradatro.android.appstart.cci

import com.dradatro.android.user2.UserRepo
import java.util.Locale

fun UserRepo.isTurkish(): Boolean {
    val countryCode = countryCode().lowercase(Locale.ROOT)
    return countryCode == "tr"
}
