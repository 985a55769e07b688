/*
 * Validates registration input: an email against a fixed pattern, a string for non-blankness, and
 * a birth date against a country's minimum registration age. The minimum age comes from a backend
 * Rx call awaited in a coroutine and is kept in an in-memory map keyed by country code, so later
 * checks for that country skip the network.
 */
package com.dradatro.android.user2.util

import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.registrationconstraint.RegistrationConstraintFilter
import com.dradatro.android.user2.entity.BirthDateValidationResult
import java.util.Calendar
import kotlinx.coroutines.rx2.await

object UserDataValidators {
    private val EMAIL_PATTERN = Regex("^[a-zA-Z0-9.!#$%&'*+/=?^_`{}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)+$")

    // Minimum registration age per country, fetched once from the backend
    private val minAgeCache = LinkedHashMap<String, Int>()

    @JvmStatic
    fun isValidEmail(target: CharSequence?) = target?.matches(EMAIL_PATTERN) ?: false

    @JvmStatic
    fun isNotNullOrBlank(data: String?) = !data.isNullOrBlank()

    suspend fun isValidBirthDate(birthDate: Calendar?, countryCode: String): BirthDateValidationResult {
        // A missing minAge in the response becomes 0. The value is stored only after the await
        // succeeds, so a failed request throws and nothing is cached.
        val minAge = minAgeCache[countryCode]
            ?: RtNetworkUsersReactive.getRegistrationConstraints(
                RegistrationConstraintFilter("min_age_registration_constraint", countryCode)
            )
                .map { it.minAge ?: 0 }
                .await()
                .also { minAgeCache[countryCode] = it }

        if (birthDate == null) return BirthDateValidationResult(false, minAge)

        // This changes the caller's Calendar in place, moving it to midnight of its day.
        birthDate.set(Calendar.MILLISECOND, 0)
        birthDate.set(Calendar.SECOND, 0)
        birthDate.set(Calendar.MINUTE, 0)
        birthDate.set(Calendar.HOUR_OF_DAY, 0)

        val legalBirthDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -minAge)
        }
        // The comparison is strict and legalBirthDate keeps the current time of day. With minAge
        // 18, someone turning 18 today passes, because midnight of their birth date is before this
        // moment 18 years ago.
        val isValidBirthDate = birthDate.before(legalBirthDate)
        return BirthDateValidationResult(isValidBirthDate, minAge)
    }
}
