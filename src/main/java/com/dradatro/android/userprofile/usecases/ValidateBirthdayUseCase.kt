/*
 * Validates a birth date on the IO dispatcher by turning epoch milliseconds into a Calendar and
 * passing it with the country code to the shared validators.
 */
package com.dradatro.android.userprofile.usecases

import com.dradatro.android.user2.entity.BirthDateValidationResult
import com.dradatro.android.user2.util.UserDataValidators
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateBirthdayUseCase {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val userDataValidators = UserDataValidators

    /**
     * A null birthday reaches the validator as a null Calendar, and a null country code becomes an
     * empty string.
     */
    suspend operator fun invoke(birthday: Long?, countryCode: String?): BirthDateValidationResult {
        return withContext(dispatcher) {
            userDataValidators.isValidBirthDate(
                birthday?.let { Calendar.getInstance().apply { timeInMillis = it } },
                countryCode.orEmpty()
            )
        }
    }
}
