/*
 * Checks registration form data: each field check returns a Boolean, and validate joins them with
 * an asynchronous birth-date check into one ValidationResult. Default holds the format rules;
 * Social, MissingData and AdidasMobileSso extend it and override only the password or birth-date
 * check, since the other checks are final. Equality depends only on the runtime class, so any two
 * Default instances are equal and each singleton equals only itself.
 */
package com.dradatro.android.login.model.validation

import android.content.Context
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.Password
import com.dradatro.android.user2.entity.BirthDateValidationResult
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.user2.util.isValidBirthDateSingle
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFromCallable
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.Callable

interface LoginRegistrationValidator : Serializable {

    fun isFirstNameValid(data: LoginRegistrationData): Boolean
    fun isLastNameValid(data: LoginRegistrationData): Boolean
    fun isEmailValid(data: LoginRegistrationData): Boolean
    fun isPasswordValid(data: LoginRegistrationData): Boolean
    fun isGenderValid(data: LoginRegistrationData): Boolean
    fun isCountryValid(data: LoginRegistrationData): Boolean

    fun validateBirthDate(context: Context, data: LoginRegistrationData): Single<BirthDateValidationResult>
    fun validate(context: Context, data: LoginRegistrationData): Single<ValidationResult>

    /**
     * Default validator just checks for the correct format of the fields.
     */
    open class Default : LoginRegistrationValidator {

        // Email format is decided entirely by UserDataValidators.isValidEmail.
        final override fun isEmailValid(data: LoginRegistrationData): Boolean = UserDataValidators.isValidEmail(data.email)

        override fun isPasswordValid(data: LoginRegistrationData): Boolean {
            val password = data.password
            // A null password is invalid; otherwise the Password decides through its own isValid.
            return password != null && password.isValid()
        }

        final override fun isCountryValid(data: LoginRegistrationData): Boolean {
            val country = data.countryCode
            // Null, empty and whitespace-only codes such as "  " all fail.
            return country != null && !country.isBlank()
        }

        final override fun isFirstNameValid(data: LoginRegistrationData): Boolean = UserDataValidators.isNotNullOrBlank(data.firstName)

        final override fun isLastNameValid(data: LoginRegistrationData): Boolean = UserDataValidators.isNotNullOrBlank(data.lastName)

        final override fun isGenderValid(data: LoginRegistrationData): Boolean = data.gender != null

        override fun validateBirthDate(context: Context, data: LoginRegistrationData): Single<BirthDateValidationResult> {
            return if (isCountryValid(data)) {
                // isCountryValid has just confirmed that countryCode is non-null and not blank, so
                // the country-specific birth-date rule is applied.
                UserDataValidators.isValidBirthDateSingle(data.birthDateMs, data.countryCode!!)
            } else {
                // without a valid country the user must be at least 16 years old
                val minBirthDate = Calendar.getInstance()
                // The limit is the current moment moved back sixteen calendar years, keeping the
                // day and the time of day.
                minBirthDate.add(Calendar.YEAR, -16)

                // A null birth date short-circuits to false without running the lambda; before()
                // is strict, so a birth moment exactly at the limit fails.
                val isUserAtLeast16YearsOld = data.birthDateMs != null && {
                    val birthdayCalendar = Calendar.getInstance()
                    birthdayCalendar.timeInMillis = data.birthDateMs!!
                    birthdayCalendar.before(minBirthDate)
                }()

                Single.just(BirthDateValidationResult(isUserAtLeast16YearsOld, 16))
            }
        }

        final override fun validate(context: Context, data: LoginRegistrationData): Single<ValidationResult> {
            // Field checks run inside map, only after the birth-date Single succeeds; if that
            // Single errors, the error is passed on and no ValidationResult is built.
            return validateBirthDate(context, data).map {
                ValidationResult(
                    isFirstNameValid(data),
                    isLastNameValid(data),
                    isEmailValid(data),
                    isPasswordValid(data),
                    isGenderValid(data),
                    isCountryValid(data),
                    it
                )
            }
        }

        final override fun equals(other: Any?): Boolean {
            return this === other || (javaClass == other?.javaClass)
        }

        final override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    /**
     * This validator checks everything through the default validator, and considers the [Password] always valid.
     */
    object Social : Default() {
        /**
         * Social keeps every Default rule except the password check, which always passes.
         */
        override fun isPasswordValid(data: LoginRegistrationData): Boolean = true
    }

    /**
     * This validator replaces the birth date validation and considers the [Password] always valid.
     */
    object MissingData : Default() {
        /**
         * Unlike Default, the birth date is checked only for presence, whatever the country.
         */
        override fun validateBirthDate(
            context: Context,
            data: LoginRegistrationData
        ): Single<BirthDateValidationResult> {
            // SingleFromCallable defers the check until subscription. Missing data asks only for a
            // birth date to be given; no minimum age applies here.
            return SingleFromCallable<BirthDateValidationResult>(Callable { BirthDateValidationResult(data.birthDateMs != null, null) })
        }

        override fun isPasswordValid(data: LoginRegistrationData): Boolean = true
    }

    /**
     * This validator bypasses the password validation.
     */
    object AdidasMobileSso : Default() {
        /**
         * Only the password check is relaxed; every other rule is Default's.
         */
        override fun isPasswordValid(data: LoginRegistrationData): Boolean = true
    }
}
