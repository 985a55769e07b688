/*
 * Pairs a birthdate check's pass flag with an optional minimum age.
 */
package com.dradatro.android.user.validation

data class BirthdateValidationResult(val isValid: Boolean, val requiredMinAge: Int?)
