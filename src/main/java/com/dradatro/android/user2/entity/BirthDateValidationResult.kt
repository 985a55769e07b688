/*
 * Holds the outcome of a birth date check, plus an optional required minimum age.
 */
package com.dradatro.android.user2.entity

data class BirthDateValidationResult(
    val isValid: Boolean,
    val requiredMinAge: Int?
)
