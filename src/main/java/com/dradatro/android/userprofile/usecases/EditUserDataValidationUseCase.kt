/*
 * Compares a new country code with the one stored in UserRepo, ignoring case, so "de" against "DE"
 * counts as unchanged.
 */
package com.dradatro.android.userprofile.usecases

import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.util.UserDataValidators

class EditUserDataValidationUseCase(private val userRepo: UserRepo) {

    private val userDataValidators = UserDataValidators

    fun isCountryChanged(newCountry: String) = !newCountry.equals(userRepo.countryCode(), ignoreCase = true)
}
