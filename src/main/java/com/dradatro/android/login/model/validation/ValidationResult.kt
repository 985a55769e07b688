/*
 * Holds the outcome of every registration check; isValid is true only when all six field flags and
 * the birth-date result's own isValid are true, so a single failure makes the whole form invalid.
 */
package com.dradatro.android.login.model.validation

import com.dradatro.android.user2.entity.BirthDateValidationResult

data class ValidationResult(
    val isFirstNameValid: Boolean,
    val isLastNameValid: Boolean,
    val isEmailValid: Boolean,
    val isPasswordValid: Boolean,
    val isGenderValid: Boolean,
    val isCountryValid: Boolean,
    val birthdateValidationResult: BirthDateValidationResult
) {
    val isValid: Boolean
        get() = isFirstNameValid && isLastNameValid && isEmailValid && isPasswordValid && isGenderValid && isCountryValid && birthdateValidationResult.isValid
}
